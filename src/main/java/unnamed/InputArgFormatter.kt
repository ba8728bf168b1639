package unnamed

/** One ffmpeg input argument for each input file of a cover command. */
object InputArgFormatter : (String) -> CharSequence {
    override fun invoke(input: String): CharSequence = "-i $input"
}
