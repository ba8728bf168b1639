/*
 * Shows and edits the profile settings held in UserSettings, and lets the user replace the avatar
 * through a pick, crop and upload flow. onViewCreated loads the avatar and wires its click
 * listener. When the "arg" argument asks for it, it also scrolls to and flashes the contacts or
 * chat switch. onResume refills each settings row from UserSettings and attaches its listener
 * every time the fragment resumes. A picked image comes back to onActivityResult under request
 * code 312 and is handed to UCrop; the crop result is copied into a timestamped file,
 * size-checked, shown in the avatar view and passed to uploadProfile, which builds a
 * ProfileToUpload from UserSettings for UploadRepo unless an upload is already running.
 */
package com.dralarix.android.ui.fragment.user

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.fxn.pix.Pix
import com.dralarix.android.R
import com.dralarix.android.data.model.local.ProfileToUpload
import com.dralarix.android.ui.view.SettingsItemView
import com.dralarix.database.utils.UserSettings
import com.yalantis.ucrop.UCrop

import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar

import unnamed.AvatarClickListener
import unnamed.BaseFragment
import unnamed.BioClickListener
import unnamed.ChatEnableCheckedListener
import unnamed.EditFieldDialog
import unnamed.FragmentProfileSettingsBinding
import unnamed.GenderClickListener
import unnamed.GenderPickerDialog
import unnamed.HighlightColorUpdateListener
import unnamed.NameClickListener
import unnamed.OptionsClickListener
import unnamed.PhonePublicCheckedListener
import unnamed.PrivateAccountCheckedListener
import unnamed.ProfileSettingsViewModel
import unnamed.ScrollToChatRunnable
import unnamed.ScrollToContactsRunnable
import unnamed.UploadRepo
import unnamed.UsernameClickListener
import unnamed.loadDralarixImage
import unnamed.log
import unnamed.showToast

class ProfileSettingsFragment : BaseFragment<FragmentProfileSettingsBinding, ProfileSettingsViewModel>() {

    override val viewModel: ProfileSettingsViewModel by viewModel()
    override fun getLayoutId(): Int = R.layout.fragment_profile_settings
    lateinit var editFieldDialog: EditFieldDialog
    lateinit var genderPickerDialog: GenderPickerDialog
    /**
     * Holds a reference to the UserSettings object rather than a copy, so every profile or user
     * read below sees the values current at the time of the call.
     */
    private val userSettings = UserSettings


    /**
     * Flashes a settings row between the blue button color and the light gray one, to draw the eye
     * to the row that onViewCreated scrolls to. Each animated color value goes to the
     * HighlightColorUpdateListener built for the view.
     */
    private fun animateHighlight(view: SettingsItemView) {
        val colorFrom: Int = ContextCompat.getColor(requireContext(), R.color.blue_button)
        val colorTo: Int = ContextCompat.getColor(requireContext(), R.color.gray_f2f2f2)
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.setDuration(500) // milliseconds

        colorAnimation.addUpdateListener(HighlightColorUpdateListener(view))

        // With REVERSE and a repeatCount of 5, the animation runs 6 passes of 500 ms each,
        // alternating gray-ward and blue-ward, for about 3 seconds in total.
        colorAnimation.repeatMode = ValueAnimator.REVERSE
        colorAnimation.repeatCount = 5
        colorAnimation.start()
    }

    /**
     * Sends the current profile fields together with the new avatar path to UploadRepo. Only one
     * upload runs at a time, so a call made while one is in progress just shows the one_upload
     * toast and drops this image; the preview Glide has already loaded stays in place.
     */
    private fun uploadProfile(imagePath: String?) {
        if (UploadRepo.getInstance().isUploading()) {
            showToast(getString(R.string.one_upload))
            return
        }
        // Flags are sent as strings. isPrivate goes as its toString() text, while the chat and
        // phone flags are mapped to "1" or "0", with null counting as "0".
        val profileToUpload = ProfileToUpload(
                _imgPath = imagePath,
                _name = userSettings.profile.name,
                _gender = userSettings.profile.gender,
                _mobile = "",
                _email = "",
                _userDescription = userSettings.profile.bio,
                _isPrivate = userSettings.profile.isPrivate.toString(),
                _isChatEnabled = (if (userSettings.user.isChatEnable == true) 1 else 0).toString(),
                _isPhonePublic = (if (userSettings.profile.isPhonePublic == true) 1 else 0).toString(),
        )

        UploadRepo.getInstance().uploadAvatar(requireContext(), profileToUpload)

    }
    /**
     * Handles two results in sequence: the picker result under code 312 starts UCrop, and UCrop's
     * own REQUEST_CROP result finishes the avatar change. Any result other than RESULT_OK, for
     * example the user backing out, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                312 -> {
                    // The !! throws if the intent or the Pix extra is missing, whereas an empty
                    // list or a null first entry shows a toast and stops.
                    val list = imageReturnedIntent?.getStringArrayListExtra(Pix.IMAGE_RESULTS)!!
                    if (list.isEmpty()) {
                       showToast(getString(R.string.abc_action_bar_home_description))
                        return
                    }
                    val path = list.get(0)
                    if (path == null) {
                        showToast(getString(R.string.abc_action_bar_home_description))
                        return
                    }

                    // The Temp folder is created before cropping so that UCrop has a directory for
                    // its output file.
                    val mediaStorageDir = File(Environment.getExternalStorageDirectory(), "/SampleApp/Temp")
                    if (!mediaStorageDir.exists()) {
                        mediaStorageDir.mkdirs()
                    }
                    val strMediaPath = Environment.getExternalStoragePublicDirectory("/SampleApp/Temp").absolutePath
                    // The destination name is the current time in millis plus the source
                    // extension. For example, a picked "/x/photo.png" at 123456 ms becomes
                    // "123456.png".
                    val strfileName = String.format("%d%s", Calendar.getInstance()
                            .getTimeInMillis(), "." + path.substring(path.lastIndexOf(".") + 1))
                    val options = UCrop.Options()
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
                    options.setToolbarColor(ContextCompat.getColor(requireContext(), R.color.gray_f7f7f7))
                    options.setToolbarWidgetColor(ContextCompat.getColor(requireContext(), R.color.white))
                    options.setStatusBarColor(ContextCompat.getColor(requireContext(), R.color.white))
                    options.setActiveWidgetColor(ContextCompat.getColor(requireContext(), R.color.white))
                    options.setToolbarTitle(" ")
                    // start(context, this) makes UCrop deliver its result to this fragment's
                    // onActivityResult under UCrop.REQUEST_CROP, which continues the flow in the
                    // branch below.
                    UCrop.of(Uri.fromFile(File(path)), Uri.fromFile(File(strMediaPath, strfileName)))
                            .withOptions(options)
                            .start(requireContext(), this)
                }
                UCrop.REQUEST_CROP -> {
                    log("request crop")
                    // The !! throws if the crop returned no intent, while a null output Uri falls
                    // through to the generic toast in the else branch.
                    val resultUri = UCrop.getOutput(imageReturnedIntent!!)
                    if (resultUri != null) {
                        // Only file-scheme results are processed; a result with any other scheme
                        // ends the call without a toast.
                        if ("file" == resultUri.scheme) {
                            val croppedImage: File
                            val mediaStorageDir = File(Environment.getExternalStorageDirectory(), "/SampleApp/Temp")
                            if (!mediaStorageDir.exists()) {
                                mediaStorageDir.mkdirs()
                            }
                            val strMediaPath = Environment.getExternalStoragePublicDirectory("/SampleApp/Temp").absolutePath
                            // The copy is named with millis, an underscore, then the crop file's
                            // last segment, so a crop output "789.jpg" at 123456 ms gives
                            // "123456_789.jpg".
                            val strfileName = String.format("%d_%s", Calendar.getInstance()
                                    .getTimeInMillis(), resultUri.getLastPathSegment())
                            Log.e("fileName", strfileName)
                            croppedImage = File(strMediaPath, strfileName)

                            try { //create output stream on the File object
                                val sourcePath = resultUri.getPath()
                                val sourceImage = File(sourcePath)
                                // Both streams are closed by use even if the transfer throws, and
                                // the channel transfer requests the source from offset 0 through
                                // its full size.
                                FileInputStream(sourceImage).use { sourceStream ->
                                    FileOutputStream(croppedImage).use { croppedStream ->
                                        val fc = sourceStream.getChannel()
                                        val dc = croppedStream.getChannel()
                                        fc.transferTo(0, fc.size(), dc)
                                    }
                                }
                                val croppedFilePath = Uri.fromFile(croppedImage)
                                val file: File
                                // A file Uri maps straight to a File. Otherwise the MediaStore
                                // DATA column of the first row is read to find the path, and the
                                // !! throws if the query returned no cursor.
                                if ("file" == croppedFilePath.scheme) {
                                    file = File(croppedFilePath.getPath())
                                } else {
                                    val projection = arrayOf(MediaStore.Images.ImageColumns.DATA)
                                    val cursor = requireActivity().getContentResolver().query(croppedFilePath, projection, null, null, null)
                                    var filePathString: String? = null
                                    if (cursor != null) {
                                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                                        cursor.moveToFirst()
                                        filePathString = cursor.getString(columnIndex)
                                        cursor.close()
                                    }
                                    file = File(filePathString!!)
                                }
                                Log.e("Image File Size", "" + file.length())
                                // The limit is 4,000,000 bytes. A 4,500,000-byte crop only shows
                                // the long_image toast, while a 3,000,000-byte one is previewed
                                // with Glide and then uploaded.
                                if (file.length() > 4000000.toLong()) {
                                    showToast(getString(R.string.long_image))

                                } else {
                                    val activity = requireActivity()
                                    Glide.with(activity).`as`(Drawable::class.java).load(croppedFilePath).into(binding.profileAvatar)
                                    uploadProfile(croppedFilePath.getPath()
                                    )

                                }
                            } catch (io: Exception) {
                                // Any failure in the copy, the path lookup or the upload call ends
                                // up here; it prints the stack trace and shows the default toast.
                                io.printStackTrace()
                                showToast()
                            }
                        }
                    } else {
                        showToast()
                    }
                }
            }
        }
    }

    /**
     * Rows are refilled on every resume, so values changed in UserSettings while the fragment was
     * paused show up when it returns.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            profileNameItem.setTextValue(userSettings.profile.name)
            profileNameItem.setOnClickListener(NameClickListener(this@ProfileSettingsFragment))
            usernameItem.setTextValue(userSettings.user.username)
            usernameItem.setOnClickListener(UsernameClickListener(this@ProfileSettingsFragment))
            // Nullable flags fall back to unchecked when they are unset.
            privateAccountItem.setChecked(userSettings.profile.isPrivate ?: false)
            privateAccountItem.setOnCheckedChangeListener(PrivateAccountCheckedListener(this@ProfileSettingsFragment))
            enableContactsItem.setChecked(userSettings.profile.isPhonePublic ?: false)
            enableContactsItem.setOnCheckedChangeListener(PhonePublicCheckedListener(this@ProfileSettingsFragment))
            enableChatItem.setChecked(userSettings.user.isChatEnable ?: false)
            enableChatItem.setOnCheckedChangeListener(ChatEnableCheckedListener(this@ProfileSettingsFragment))
            // A gender of "F" shows the woman label, and any other value, null included, shows the
            // man label.
            genderItem.setTextValue(if (userSettings.profile.gender == "F")
                getString(R.string.woman) else getString(R.string.man))
            genderItem.setOnClickListener(GenderClickListener(this@ProfileSettingsFragment))
            bioItem.setTextValue(userSettings.profile.bio)
            bioItem.setOnClickListener(BioClickListener(this@ProfileSettingsFragment))
            optionsItem.setOnClickListener(OptionsClickListener(this@ProfileSettingsFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
                binding.profileAvatar.loadDralarixImage(userSettings.user.avatar)
                arguments?.let { bundle ->
                    val showContactSettings = bundle.getString("arg") == "show_contact_item"
                    val showChatSettings = bundle.getString("arg") == "show_chat_item"
                    if (showContactSettings) {
                        // The scroll is posted to the ScrollView's queue so that it runs after
                        // onViewCreated returns, while the highlight animation starts at once.
                        binding.scrollView.post(ScrollToContactsRunnable(this@ProfileSettingsFragment))
                        animateHighlight(binding.enableContactsItem)
                    } else if (showChatSettings) {
                        binding.scrollView.post(ScrollToChatRunnable(this@ProfileSettingsFragment))
                        animateHighlight(binding.enableChatItem)
                    }
                }
                binding.profileAvatar.setOnClickListener(AvatarClickListener(this@ProfileSettingsFragment))
            }
        }


    }
