package unnamed;

import android.util.Pair;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.i;

import java.util.Arrays;

public abstract class TrackMappingSelector extends BaseTrackSelector
{
    /**
     * Set only by setSelectionInfo; selectTracks neither reads nor writes it.
     */
    public TrackMappingSelector.MappedTrackInfo currentMappedTrackInfo;

    /**
     * Returns the renderer index with the highest score for the group, where a renderer's score is
     * the largest A.I value of its a() results over the group's formats.
     */
    public static int findRendererWithHighestSupport(com.google.android.exoplayer2.A[] rendererCapabilities, TrackGroup group, int[] rendererTrackGroupCounts, boolean preferUnassociatedRenderer) throws ExoPlaybackException
    {
        // Defaults to the extra slot used for track groups that no renderer supports.
        int bestRendererIndex = rendererCapabilities.length;
        // Starting at 0 means a renderer scoring 0 never wins, so a group that no renderer
        // supports stays in the extra slot.
        int bestSupportLevel = 0;
        boolean bestRendererIsUnassociated = true;
        for(int rendererIndex = 0; rendererIndex < rendererCapabilities.length; ++rendererIndex)
        {
            com.google.android.exoplayer2.A renderer = rendererCapabilities[rendererIndex];
            int supportLevel = 0;
            for(int trackIndex = 0; trackIndex < group.length; ++trackIndex)
            {
                supportLevel = Math.max(supportLevel, com.google.android.exoplayer2.A.I(renderer.a(group.getFormat(trackIndex))));
            }

            boolean rendererIsUnassociated;
            // A renderer counts as unassociated while no group has yet been assigned to it;
            // selectTracks raises these counts as it goes, so earlier groups affect later choices.
            if(rendererTrackGroupCounts[rendererIndex] == 0)
            {
                rendererIsUnassociated = true;
            }
            else
            {
                rendererIsUnassociated = false;
            }

            // Ties go to a later renderer only when the flag is set, the current best already has
            // groups and this one has none. Example: two renderers both score 4 and the first
            // already holds one group; the second wins with the flag and the first keeps it
            // without.
            if(supportLevel > bestSupportLevel || supportLevel == bestSupportLevel && preferUnassociatedRenderer && !bestRendererIsUnassociated && rendererIsUnassociated)
            {
                bestRendererIndex = rendererIndex;
                bestRendererIsUnassociated = rendererIsUnassociated;
                bestSupportLevel = supportLevel;
            }
        }

        return bestRendererIndex;
    }

    public static int[] getFormatSupportForGroup(com.google.android.exoplayer2.A renderer, TrackGroup group) throws ExoPlaybackException
    {
        // One raw a() value per track, kept without A.I applied so MappedTrackInfo can read it
        // later.
        int[] formatSupport = new int[group.length];

        for(int trackIndex = 0; trackIndex < group.length; ++trackIndex)
        {
            formatSupport[trackIndex] = renderer.a(group.getFormat(trackIndex));
        }

        return formatSupport;
    }

    /**
     * Collects each renderer's y() value in renderer order; selectTracks uses this array as the
     * per-renderer mixed adaptation supports.
     */
    public static int[] getRendererTrackTypes(com.google.android.exoplayer2.A[] rendererCapabilities)
    {
        int rendererCount = rendererCapabilities.length;
        int[] values = new int[rendererCount];

        for(int rendererIndex = 0; rendererIndex < rendererCount; ++rendererIndex)
        {
            values[rendererIndex] = rendererCapabilities[rendererIndex].y();
        }

        return values;
    }

    @Override
    public final void setSelectionInfo(Object info)
    {
        // A value of any other type fails the cast with ClassCastException.
        this.currentMappedTrackInfo = (TrackMappingSelector.MappedTrackInfo)info;
    }

    @Override
    public final ResolvedTrackSet selectTracks(com.google.android.exoplayer2.A[] rendererCapabilities, TrackGroupArray trackGroups, i.b periodId, com.google.android.exoplayer2.E timeline) throws ExoPlaybackException
    {
        // One slot per renderer plus a last slot for track groups that no renderer supports.
        int[] rendererTrackGroupCounts = new int[rendererCapabilities.length + 1];
        int slotCount = rendererCapabilities.length + 1;
        // Every slot is sized for all groups, since any one slot could receive every group.
        TrackGroup[][] rendererTrackGroups = new TrackGroup[slotCount][];
        int[][][] rendererFormatSupports = new int[rendererCapabilities.length + 1][][];

        for(int slot = 0; slot < slotCount; ++slot)
        {
            int groupCount = trackGroups.length;
            rendererTrackGroups[slot] = new TrackGroup[groupCount];
            rendererFormatSupports[slot] = new int[groupCount][];
        }

        int[] mixedAdaptationSupports = getRendererTrackTypes(rendererCapabilities);

        for(int groupIndex = 0; groupIndex < trackGroups.length; ++groupIndex)
        {
            TrackGroup group = trackGroups.get(groupIndex);
            // Only groups whose type is 5 ask for the unassociated tie-break.
            int rendererIndex = findRendererWithHighestSupport(rendererCapabilities, group, rendererTrackGroupCounts, group.type == 5);
            // Groups in the extra slot get an all-zero support array of their length, since no
            // renderer is queried for them.
            int[] rendererFormatSupport = rendererIndex == rendererCapabilities.length ? new int[group.length] : getFormatSupportForGroup(rendererCapabilities[rendererIndex], group);
            int rendererTrackGroupCount = rendererTrackGroupCounts[rendererIndex];
            rendererTrackGroups[rendererIndex][rendererTrackGroupCount] = group;
            rendererFormatSupports[rendererIndex][rendererTrackGroupCount] = rendererFormatSupport;
            // Incrementing after storing keeps each count equal to the slot's next free index, and
            // it feeds the unassociated test for later groups.
            rendererTrackGroupCounts[rendererIndex] = rendererTrackGroupCount + 1;
        }

        TrackGroupArray[] rendererTrackGroupArrays = new TrackGroupArray[rendererCapabilities.length];
        String[] rendererNames = new String[rendererCapabilities.length];
        int[] rendererTrackTypes = new int[rendererCapabilities.length];

        for(int rendererIndex = 0; rendererIndex < rendererCapabilities.length; ++rendererIndex)
        {
            int groupCount = rendererTrackGroupCounts[rendererIndex];
            // Each slot's arrays, sized for every group, go to Checks.nullSafeArrayCopy with only
            // the count actually filled.
            rendererTrackGroupArrays[rendererIndex] = new TrackGroupArray((TrackGroup[])Checks.nullSafeArrayCopy(rendererTrackGroups[rendererIndex], groupCount));
            rendererFormatSupports[rendererIndex] = (int[][])Checks.nullSafeArrayCopy(rendererFormatSupports[rendererIndex], groupCount);
            rendererNames[rendererIndex] = rendererCapabilities[rendererIndex].getName();
            // Track types come from i(), while the mixed adaptation supports came from y().
            rendererTrackTypes[rendererIndex] = rendererCapabilities[rendererIndex].i();
        }

        // The extra slot's groups become the unmapped groups; its support arrays are not carried
        // over.
        int unmappedGroupCount = rendererTrackGroupCounts[rendererCapabilities.length];
        TrackGroupArray unmappedTrackGroupArray = new TrackGroupArray((TrackGroup[])Checks.nullSafeArrayCopy(rendererTrackGroups[rendererCapabilities.length], unmappedGroupCount));
        // The constructor takes mixed adaptation supports before format supports, the reverse of
        // the field order, so the argument order here matters.
        TrackMappingSelector.MappedTrackInfo mappedTrackInfo = new TrackMappingSelector.MappedTrackInfo(rendererNames, rendererTrackTypes, rendererTrackGroupArrays, mixedAdaptationSupports, rendererFormatSupports, unmappedTrackGroupArray);
        Pair result = this.selectRendererTracks(mappedTrackInfo, rendererFormatSupports, mixedAdaptationSupports, periodId, timeline);
        com.google.android.exoplayer2.F tracks = TrackSelectionUtil.buildTracks(mappedTrackInfo, (TrackSelection[])result.second);
        return new ResolvedTrackSet((RendererSettings[])result.first, (TrackSelection[])result.second, tracks, mappedTrackInfo);
    }

    /**
     * Subclass hook: it must return a Pair whose first is a RendererSettings[] and whose second is
     * a TrackSelection[], or the casts in selectTracks fail.
     */
    public abstract Pair selectRendererTracks(TrackMappingSelector.MappedTrackInfo mappedTrackInfo, int[][][] rendererFormatSupports, int[] rendererMixedAdaptationSupports, i.b periodId, com.google.android.exoplayer2.E timeline);

    /**
     * Holds one mapping in final fields: per-renderer names, types, groups and raw support values,
     * plus the groups that no renderer took.
     */
    public static final class MappedTrackInfo
    {
        public final String[] rendererNames;
        public final int[] rendererTrackTypes;
        public final TrackGroupArray[] rendererTrackGroups;
        public final int[][][] rendererFormatSupports;
        public final int[] rendererMixedAdaptationSupports;
        public final TrackGroupArray unmappedTrackGroups;
        public final int rendererCount;

        public MappedTrackInfo(String[] rendererNames, int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups, int[] rendererMixedAdaptationSupports, int[][][] rendererFormatSupports, TrackGroupArray unmappedTrackGroups)
        {
            this.rendererNames = rendererNames;
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
            this.rendererFormatSupports = rendererFormatSupports;
            this.rendererMixedAdaptationSupports = rendererMixedAdaptationSupports;
            this.unmappedTrackGroups = unmappedTrackGroups;
            // The renderer count follows the track types array, which selectTracks sizes to the
            // renderer list.
            this.rendererCount = rendererTrackTypes.length;
        }

        /**
         * Collects the indices of tracks at support level 4, plus level 3 when asked, and returns
         * their adaptive support; with no such tracks the result is 16.
         */
        public int getAdaptiveSupport(int rendererIndex, int groupIndex, boolean includeLevelThreeTracks)
        {
            int trackCount = this.rendererTrackGroups[rendererIndex].get(groupIndex).length;
            int[] trackIndices = new int[trackCount];
            int trackIndexCount = 0;

            // Only tracks with support level 4 (or 3 when requested) take part in adaptation.
            for(int trackIndex = 0; trackIndex < trackCount; ++trackIndex)
            {
                int supportLevel = this.getFormatSupportLevel(rendererIndex, groupIndex, trackIndex);
                if(supportLevel == 4 || includeLevelThreeTracks && supportLevel == 3)
                {
                    trackIndices[trackIndexCount] = trackIndex;
                    trackIndexCount++;
                }
            }

            return this.getAdaptiveSupportForTracks(rendererIndex, groupIndex, Arrays.copyOf(trackIndices, trackIndexCount));
        }

        public int getAdaptiveSupportForTracks(int rendererIndex, int groupIndex, int[] trackIndices)
        {
            int position = 0;
            // 16 is the ceiling; each track can only lower it through A.w of its raw support
            // value.
            int adaptiveSupport = 16;
            String firstLanguage = null;
            boolean hasMixedLanguages = false;
            int handledTrackCount = 0;

            while(position < trackIndices.length)
            {
                int trackIndex = trackIndices[position];
                String language = this.rendererTrackGroups[rendererIndex].get(groupIndex).getFormat(trackIndex).language;
                // The first track's language is the reference; any later mismatch, as in en, en,
                // fr, marks the set as mixed.
                if(handledTrackCount == 0)
                {
                    firstLanguage = language;
                }
                else
                {
                    hasMixedLanguages |= !Checks.areEqual(firstLanguage, language);
                }
                handledTrackCount++;

                adaptiveSupport = Math.min(adaptiveSupport, com.google.android.exoplayer2.A.w(this.rendererFormatSupports[rendererIndex][groupIndex][trackIndex]));
                position++;
            }

            // Mixed languages also cap the result at the renderer's mixed adaptation support.
            if(hasMixedLanguages)
            {
                return Math.min(adaptiveSupport, this.rendererMixedAdaptationSupports[rendererIndex]);
            }
            else
            {
                return adaptiveSupport;
            }
        }

        public int getTrackSupport(int rendererIndex, int groupIndex, int trackIndex)
        {
            // Raw value as returned by a(), before A.I is applied.
            return this.rendererFormatSupports[rendererIndex][groupIndex][trackIndex];
        }

        public int getRendererCount()
        {
            return this.rendererCount;
        }

        public int getRendererType(int rendererIndex)
        {
            return this.rendererTrackTypes[rendererIndex];
        }

        public TrackGroupArray getRendererTrackGroups(int rendererIndex)
        {
            return this.rendererTrackGroups[rendererIndex];
        }

        public int getFormatSupportLevel(int rendererIndex, int groupIndex, int trackIndex)
        {
            // The getTrackSupport value passed through A.I, the same conversion
            // findRendererWithHighestSupport compares on.
            return com.google.android.exoplayer2.A.I(this.getTrackSupport(rendererIndex, groupIndex, trackIndex));
        }

        public TrackGroupArray getUnmappedTrackGroups()
        {
            return this.unmappedTrackGroups;
        }
    }
}
