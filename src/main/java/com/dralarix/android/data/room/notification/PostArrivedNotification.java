/*
 * Holds one decoded notification payload of 33 values as an immutable object, and includes its
 * kotlinx.serialization serializer. On decode, $serializer.deserialize reads elements in any order
 * by descriptor index. It records each element it meets as one bit in two int masks and passes the
 * values and masks to the public constructor. The constructor throws if the required "width" bit
 * is absent and sets every field whose bit is clear to null. On encode, serialize writes each
 * nullable field only if it is non-null or the encoder asks for defaults, then writes width
 * unconditionally. Descriptor element order, childSerializers slots, decode switch cases, mask
 * bits and encode indices all share the same numbering 0..32 and must stay aligned.
 */
package com.dralarix.android.data.room.notification;

import java.util.ArrayList;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import unnamed.BooleanValueSerializer;
import unnamed.IndexedEncoder;
import unnamed.IntValueSerializer;
import unnamed.NullSafety;
import unnamed.PluginGeneratedSerializer;
import unnamed.SerializerArrays;
import unnamed.Serializers;
import unnamed.StringBuilders;
import unnamed.StringValueSerializer;
import unnamed.StructureDecoder;
import unnamed.StructureEncoder;

/**
 * Value type whose equality and hash cover all 33 fields, with the serializer singleton reachable
 * through the Companion field.
 */
public final class PostArrivedNotification {
	/**
	 * Each boxed field below is null when its element was not present in the decoded input, or
	 * when the input carried an explicit null for it.
	 */
	public final Integer actions;
	public final String category;
	public final Integer categoryId;
	public final Integer cntComment;
	public final Integer cntLike;
	public final Boolean commentDisabled;
	public final String contentType;
	public final String create;
	public final String createDate;
	public final Integer device;
	public final String hash;
	public final Integer height;
	public final Integer id;
	public final String image;
	public final Integer inExplore;
	public final Integer isAds;
	public final Integer like;
	public final Integer report;
	public final Integer showInDefault;
	public final Integer status;
	public final String text;
	public final Integer timestamp;
	public final String title;
	public final String uid;
	public final String url;
	public final Integer userId;
	public final Integer videoDuration;
	public final Integer videoH;
	public final String videoHw;
	public final String videoUrl;
	public final Integer videoW;
	public final Integer view;
	public final int width;	// primitive, so it can't be null and is the only required field
	
	
	// Used by the serializer: seen1/seen2 are bit masks of the fields present in the input;
	// fields not present stay null, and a missing "width" throws.
	public PostArrivedNotification(
			int seen1,
			int seen2,
			Integer mActions,
			String mCategory,
			Integer mCategoryId,
			Integer mCntComment,
			Integer mCntLike,
			Boolean mCommentDisabled,
			String mContentType,
			String mCreate,
			String mCreateDate,
			Integer mDevice,
			String mHash,
			Integer mHeight,
			Integer mId,
			String mImage,
			Integer mInExplore,
			Integer mIsAds,
			Integer mLike,
			Integer mReport,
			Integer mShowInDefault,
			Integer mStatus,
			String mText,
			Integer mTimestamp,
			String mTitle,
			String mUid,
			String mUrl,
			Integer mUserId,
			Integer mVideoDuration,
			Integer mVideoH,
			String mVideoHw,
			String mVideoUrl,
			Integer mVideoW,
			Integer mView,
			int mWidth
	) {
		// The required mask for the first word is 0, so only bit 0 of seen2 (element 32, width)
		// decides whether this branch throws. If width was decoded, seen2 & 1 is 1 and
		// construction continues.
		if ((((seen1 & 0) != 0 ? 1 : 0) | (1 != (seen2 & 1) ? 1 : 0)) != 0) {
			// Paired by word index: seenMasks[k] and requiredMasks[k] both cover elements k*32 to
			// k*32+31.
			int[] seenMasks = {seen1, seen2};
			// No element in 0..31 is required; in the second word only bit 0, element 32, is
			// required.
			int[] requiredMasks = {0, 1};
			// The singleton's descriptor supplies element names for the error message, so its
			// addElement order must match the bit layout.
			SerialDescriptor descriptor = $serializer.INSTANCE.getDescriptor();
			NullSafety.checkNotNull("descriptor", descriptor);
			ArrayList<String> missingFields = new ArrayList<>();
			for (int word = 0; word < 2; word++) {
				// Bits set here are required but not seen; with seen2 = 0 this gives 1 & ~0 = 1
				// for word 1 and 0 for word 0.
				int missing = requiredMasks[word] & ~seenMasks[word];
				if (missing != 0) {
					// Scans all 32 bits of the word, lowest first, shifting missing right by one
					// each step.
					for (int bit = 0; bit < 32; bit++) {
						if ((missing & 1) != 0) {
							// Bit position maps back to element index. In the only case that can
							// reach here, word 1 and bit 0 give index 32, so the list gets
							// "width".
							missingFields.add(descriptor.getElementName(word * 32 + bit));
						}
						missing >>>= 1;
					}
				}
			}
			// Reports every missing required name together with the class's serial name instead of
			// returning a half-built object.
			throw new MissingFieldException(missingFields, descriptor.getSerialName());
		}
		// A field keeps its argument only when its bit in seen1 is set. Otherwise it is forced to
		// null even if a non-null value was passed. Example: seen1 = 0x11 keeps actions (bit 0)
		// and cntLike (bit 4) and nulls the other 30 boxed fields.
		actions = (seen1 & 1) == 0 ? null : mActions;
		category = (seen1 & 2) == 0 ? null : mCategory;
		categoryId = (seen1 & 4) == 0 ? null : mCategoryId;
		cntComment = (seen1 & 8) == 0 ? null : mCntComment;
		cntLike = (seen1 & 0x10) == 0 ? null : mCntLike;
		commentDisabled = (seen1 & 0x20) == 0 ? null : mCommentDisabled;
		contentType = (seen1 & 0x40) == 0 ? null : mContentType;
		create = (seen1 & 0x80) == 0 ? null : mCreate;
		createDate = (seen1 & 0x100) == 0 ? null : mCreateDate;
		device = (seen1 & 0x200) == 0 ? null : mDevice;
		hash = (seen1 & 0x400) == 0 ? null : mHash;
		height = (seen1 & 0x800) == 0 ? null : mHeight;
		id = (seen1 & 0x1000) == 0 ? null : mId;
		image = (seen1 & 0x2000) == 0 ? null : mImage;
		inExplore = (seen1 & 0x4000) == 0 ? null : mInExplore;
		isAds = (seen1 & 0x8000) == 0 ? null : mIsAds;
		like = (seen1 & 0x10000) == 0 ? null : mLike;
		report = (seen1 & 0x20000) == 0 ? null : mReport;
		showInDefault = (seen1 & 0x40000) == 0 ? null : mShowInDefault;
		status = (seen1 & 0x80000) == 0 ? null : mStatus;
		text = (seen1 & 0x100000) == 0 ? null : mText;
		timestamp = (seen1 & 0x200000) == 0 ? null : mTimestamp;
		title = (seen1 & 0x400000) == 0 ? null : mTitle;
		uid = (seen1 & 0x800000) == 0 ? null : mUid;
		url = (seen1 & 0x1000000) == 0 ? null : mUrl;
		userId = (seen1 & 0x2000000) == 0 ? null : mUserId;
		videoDuration = (seen1 & 0x4000000) == 0 ? null : mVideoDuration;
		videoH = (seen1 & 0x8000000) == 0 ? null : mVideoH;
		videoHw = (seen1 & 0x10000000) == 0 ? null : mVideoHw;
		videoUrl = (seen1 & 0x20000000) == 0 ? null : mVideoUrl;
		videoW = (seen1 & 0x40000000) == 0 ? null : mVideoW;
		// 0x80000000 is bit 31 alone, matching view's element index 31; as an int it is negative,
		// but the AND test still isolates that bit.
		view = (seen1 & 0x80000000) == 0 ? null : mView;
		// No mask test is needed, because reaching this line means the check above found bit 0 of
		// seen2 set.
		width = mWidth;
	}
	
	
	/**
	 * Lists every field as name=value in declaration order. The builder, the width int and the
	 * closing ")" are handed to StringBuilders.appendAndBuild to finish the text.
	 */
	@Override
	public final String toString() {
		return StringBuilders.appendAndBuild(new StringBuilder("PostArrivedNotification(actions=").append(actions)
				.append(", category=").append(category).append(", categoryId=").append(categoryId)
				.append(", cntComment=").append(cntComment).append(", cntLike=").append(cntLike)
				.append(", commentDisabled=").append(commentDisabled).append(", contentType=").append(contentType)
				.append(", create=").append(create).append(", createDate=").append(createDate)
				.append(", device=").append(device).append(", hash=").append(hash).append(", height=").append(height)
				.append(", id=").append(id).append(", image=").append(image).append(", inExplore=").append(inExplore)
				.append(", isAds=").append(isAds).append(", like=").append(like).append(", report=").append(report)
				.append(", showInDefault=").append(showInDefault).append(", status=").append(status)
				.append(", text=").append(text).append(", timestamp=").append(timestamp).append(", title=").append(title)
				.append(", uid=").append(uid).append(", url=").append(url).append(", userId=").append(userId)
				.append(", videoDuration=").append(videoDuration).append(", videoH=").append(videoH)
				.append(", videoHw=").append(videoHw).append(", videoUrl=").append(videoUrl)
				.append(", videoW=").append(videoW).append(", view=").append(view)
				.append(", width="), width, ")");
	}
	
	
	/**
	 * Compares field by field in declaration order and returns false at the first difference; the
	 * boxed fields go through NullSafety.areEqual.
	 */
	@Override
	public final boolean equals(Object obj) {
		// Identity shortcut: the same instance is equal without checking 33 fields.
		if (this == obj) return true;
		// instanceof is false for null, so a null argument returns false here.
		if (!(obj instanceof PostArrivedNotification)) return false;
		PostArrivedNotification o = (PostArrivedNotification) obj;
		if (!NullSafety.areEqual(actions, o.actions)) return false;
		if (!NullSafety.areEqual(category, o.category)) return false;
		if (!NullSafety.areEqual(categoryId, o.categoryId)) return false;
		if (!NullSafety.areEqual(cntComment, o.cntComment)) return false;
		if (!NullSafety.areEqual(cntLike, o.cntLike)) return false;
		if (!NullSafety.areEqual(commentDisabled, o.commentDisabled)) return false;
		if (!NullSafety.areEqual(contentType, o.contentType)) return false;
		if (!NullSafety.areEqual(create, o.create)) return false;
		if (!NullSafety.areEqual(createDate, o.createDate)) return false;
		if (!NullSafety.areEqual(device, o.device)) return false;
		if (!NullSafety.areEqual(hash, o.hash)) return false;
		if (!NullSafety.areEqual(height, o.height)) return false;
		if (!NullSafety.areEqual(id, o.id)) return false;
		if (!NullSafety.areEqual(image, o.image)) return false;
		if (!NullSafety.areEqual(inExplore, o.inExplore)) return false;
		if (!NullSafety.areEqual(isAds, o.isAds)) return false;
		if (!NullSafety.areEqual(like, o.like)) return false;
		if (!NullSafety.areEqual(report, o.report)) return false;
		if (!NullSafety.areEqual(showInDefault, o.showInDefault)) return false;
		if (!NullSafety.areEqual(status, o.status)) return false;
		if (!NullSafety.areEqual(text, o.text)) return false;
		if (!NullSafety.areEqual(timestamp, o.timestamp)) return false;
		if (!NullSafety.areEqual(title, o.title)) return false;
		if (!NullSafety.areEqual(uid, o.uid)) return false;
		if (!NullSafety.areEqual(url, o.url)) return false;
		if (!NullSafety.areEqual(userId, o.userId)) return false;
		if (!NullSafety.areEqual(videoDuration, o.videoDuration)) return false;
		if (!NullSafety.areEqual(videoH, o.videoH)) return false;
		if (!NullSafety.areEqual(videoHw, o.videoHw)) return false;
		if (!NullSafety.areEqual(videoUrl, o.videoUrl)) return false;
		if (!NullSafety.areEqual(videoW, o.videoW)) return false;
		if (!NullSafety.areEqual(view, o.view)) return false;
		// width is a primitive, so it is compared by value with == rather than through areEqual.
		return width == o.width;
	}
	
	/**
	 * Folds the fields in the same order equals checks them, multiplying the running value by 31
	 * before adding each field's hash, with 0 for a null field. Example: all boxed fields null and
	 * width = 5 gives 0 at every step and then 31 * 0 + 5 = 5.
	 */
	@Override
	public final int hashCode() {
		int result;
		final int mul = 31;
		// The first field seeds the result directly instead of being added to a nonzero starting
		// constant.
		result = (actions == null) ? 0 : actions.hashCode();
		result = mul * result + ((category == null) ? 0 : category.hashCode());
		result = mul * result + ((categoryId == null) ? 0 : categoryId.hashCode());
		result = mul * result + ((cntComment == null) ? 0 : cntComment.hashCode());
		result = mul * result + ((cntLike == null) ? 0 : cntLike.hashCode());
		result = mul * result + ((commentDisabled == null) ? 0 : commentDisabled.hashCode());
		result = mul * result + ((contentType == null) ? 0 : contentType.hashCode());
		result = mul * result + ((create == null) ? 0 : create.hashCode());
		result = mul * result + ((createDate == null) ? 0 : createDate.hashCode());
		result = mul * result + ((device == null) ? 0 : device.hashCode());
		result = mul * result + ((hash == null) ? 0 : hash.hashCode());
		result = mul * result + ((height == null) ? 0 : height.hashCode());
		result = mul * result + ((id == null) ? 0 : id.hashCode());
		result = mul * result + ((image == null) ? 0 : image.hashCode());
		result = mul * result + ((inExplore == null) ? 0 : inExplore.hashCode());
		result = mul * result + ((isAds == null) ? 0 : isAds.hashCode());
		result = mul * result + ((like == null) ? 0 : like.hashCode());
		result = mul * result + ((report == null) ? 0 : report.hashCode());
		result = mul * result + ((showInDefault == null) ? 0 : showInDefault.hashCode());
		result = mul * result + ((status == null) ? 0 : status.hashCode());
		result = mul * result + ((text == null) ? 0 : text.hashCode());
		result = mul * result + ((timestamp == null) ? 0 : timestamp.hashCode());
		result = mul * result + ((title == null) ? 0 : title.hashCode());
		result = mul * result + ((uid == null) ? 0 : uid.hashCode());
		result = mul * result + ((url == null) ? 0 : url.hashCode());
		result = mul * result + ((userId == null) ? 0 : userId.hashCode());
		result = mul * result + ((videoDuration == null) ? 0 : videoDuration.hashCode());
		result = mul * result + ((videoH == null) ? 0 : videoH.hashCode());
		result = mul * result + ((videoHw == null) ? 0 : videoHw.hashCode());
		result = mul * result + ((videoUrl == null) ? 0 : videoUrl.hashCode());
		result = mul * result + ((videoW == null) ? 0 : videoW.hashCode());
		result = mul * result + ((view == null) ? 0 : view.hashCode());
		// width contributes its raw int value. Overflow in the multiply and add chain wraps
		// silently, which is fine for a hash.
		result = mul * result + width;
		return result;
	}
	
	
	/**
	 * Singleton entry point; callers reach the serializer through Companion.serializer().
	 */
	public static final Companion Companion = new Companion();
	
	/**
	 * Stateless serializer singleton: its only state is the static descriptor built once in the
	 * static initializer, shared by every decode and encode.
	 */
	public static final class $serializer implements PluginGeneratedSerializer {
		public static final $serializer INSTANCE;
		private static final PluginGeneratedSerialDescriptor descriptor;
		
		static {
			// INSTANCE is assigned before the descriptor is built because the descriptor
			// constructor takes this serializer as an argument.
			$serializer obj$serializer = new $serializer();
			INSTANCE = obj$serializer;
			// The 33 here must equal the number of addElement calls that follow; each call's
			// position becomes that element's index.
			PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.dralarix.android.data.room.notification.PostArrivedNotification", obj$serializer, 33);
			// The second argument true marks the element optional, so input may omit it; the
			// constructor then leaves that field null.
			pluginGeneratedSerialDescriptor.addElement("actions", true);
			pluginGeneratedSerialDescriptor.addElement("category", true);
			pluginGeneratedSerialDescriptor.addElement("categoryId", true);
			pluginGeneratedSerialDescriptor.addElement("cntComment", true);
			pluginGeneratedSerialDescriptor.addElement("cntLike", true);
			pluginGeneratedSerialDescriptor.addElement("commentDisabled", true);
			pluginGeneratedSerialDescriptor.addElement("contentType", true);
			pluginGeneratedSerialDescriptor.addElement("create", true);
			pluginGeneratedSerialDescriptor.addElement("createDate", true);
			pluginGeneratedSerialDescriptor.addElement("device", true);
			pluginGeneratedSerialDescriptor.addElement("hash", true);
			pluginGeneratedSerialDescriptor.addElement("height", true);
			pluginGeneratedSerialDescriptor.addElement("id", true);
			pluginGeneratedSerialDescriptor.addElement("image", true);
			pluginGeneratedSerialDescriptor.addElement("inExplore", true);
			pluginGeneratedSerialDescriptor.addElement("isAds", true);
			pluginGeneratedSerialDescriptor.addElement("like", true);
			pluginGeneratedSerialDescriptor.addElement("report", true);
			pluginGeneratedSerialDescriptor.addElement("showInDefault", true);
			pluginGeneratedSerialDescriptor.addElement("status", true);
			pluginGeneratedSerialDescriptor.addElement("text", true);
			pluginGeneratedSerialDescriptor.addElement("timestamp", true);
			pluginGeneratedSerialDescriptor.addElement("title", true);
			pluginGeneratedSerialDescriptor.addElement("uid", true);
			pluginGeneratedSerialDescriptor.addElement("url", true);
			pluginGeneratedSerialDescriptor.addElement("userId", true);
			pluginGeneratedSerialDescriptor.addElement("videoDuration", true);
			pluginGeneratedSerialDescriptor.addElement("videoH", true);
			pluginGeneratedSerialDescriptor.addElement("videoHw", true);
			pluginGeneratedSerialDescriptor.addElement("videoUrl", true);
			pluginGeneratedSerialDescriptor.addElement("videoW", true);
			pluginGeneratedSerialDescriptor.addElement("view", true);
			pluginGeneratedSerialDescriptor.addElement("width", false);	// the only required element
			// Published only after all 33 elements are added, so getDescriptor never exposes a
			// partial element list.
			descriptor = pluginGeneratedSerialDescriptor;
		}
		
		
		/**
		 * Returns one serializer per element, at the slot equal to its descriptor index. All boxed
		 * fields are wrapped as nullable; width at slot 32 is not, since it cannot be null.
		 */
		@Override
		public KSerializer[] childSerializers() {
			// A new array is built on each call, so callers may modify it without affecting later
			// calls.
			KSerializer[] serializerArr = new KSerializer[33];
			
			// actions: Int?
			serializerArr[0] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// category: String?
			serializerArr[1] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// categoryId: Int?
			serializerArr[2] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// cntComment: Int?
			serializerArr[3] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// cntLike: Int?
			serializerArr[4] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// commentDisabled: Boolean?
			serializerArr[5] = Serializers.nullable(BooleanValueSerializer.INSTANCE);
			// contentType: String?
			serializerArr[6] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// create: String?
			serializerArr[7] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// createDate: String?
			serializerArr[8] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// device: Int?
			serializerArr[9] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// hash: String?
			serializerArr[10] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// height: Int?
			serializerArr[11] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// id: Int?
			serializerArr[12] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// image: String?
			serializerArr[13] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// inExplore: Int?
			serializerArr[14] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// isAds: Int?
			serializerArr[15] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// like: Int?
			serializerArr[16] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// report: Int?
			serializerArr[17] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// showInDefault: Int?
			serializerArr[18] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// status: Int?
			serializerArr[19] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// text: String?
			serializerArr[20] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// timestamp: Int?
			serializerArr[21] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// title: String?
			serializerArr[22] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// uid: String?
			serializerArr[23] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// url: String?
			serializerArr[24] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// userId: Int?
			serializerArr[25] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// videoDuration: Int?
			serializerArr[26] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// videoH: Int?
			serializerArr[27] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// videoHw: String?
			serializerArr[28] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// videoUrl: String?
			serializerArr[29] = Serializers.nullable(StringValueSerializer.INSTANCE);
			// videoW: Int?
			serializerArr[30] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// view: Int?
			serializerArr[31] = Serializers.nullable(IntValueSerializer.INSTANCE);
			// width: Int
			serializerArr[32] = IntValueSerializer.INSTANCE;
			
			// Slots 0 to 32 are all filled above; an element added to the descriptor would need a
			// matching slot here.
			return serializerArr;
		}
		
		/**
		 * The class has no type parameters, so the shared empty array is returned.
		 */
		@Override
		public KSerializer[] typeParametersSerializers() {
			return SerializerArrays.EMPTY;
		}
		
		
		/**
		 * Opens the structure, loops over element indices until the decoder reports the end, and
		 * stores each value in a local while setting that element's bit. It then closes the
		 * structure and lets the constructor validate the masks and build the object.
		 */
		@Override
		public PostArrivedNotification deserialize(Decoder decoder) {
			// A null decoder fails here with a named argument rather than later inside
			// beginStructure.
			NullSafety.checkNotNull("decoder", decoder);
			SerialDescriptor sDescriptor = getDescriptor();
			StructureDecoder structureDecoder = decoder.beginStructure(sDescriptor);
			structureDecoder.decodeSequentially();
			
			// Every boxed local starts as null, so an element never seen stays null; its bit stays
			// clear as well, and the constructor nulls the field anyway.
			Integer mActions = null;
			String mCategory = null;
			Integer mCategoryId = null;
			Integer mCntComment = null;
			Integer mCntLike = null;
			Boolean mCommentDisabled = null;
			String mContentType = null;
			String mCreate = null;
			String mCreateDate = null;
			Integer mDevice = null;
			String mHash = null;
			Integer mHeight = null;
			Integer mId = null;
			String mImage = null;
			Integer mInExplore = null;
			Integer mIsAds = null;
			Integer mLike = null;
			Integer mReport = null;
			Integer mShowInDefault = null;
			Integer mStatus = null;
			String mText = null;
			Integer mTimestamp = null;
			String mTitle = null;
			String mUid = null;
			String mUrl = null;
			Integer mUserId = null;
			Integer mVideoDuration = null;
			Integer videoH = null;
			String mVideoHw = null;
			String mVideoUrl = null;
			Integer videoW = null;
			Integer view = null;
			
			// Loop flag, cleared only by the end-of-structure index.
			boolean bool = true;
			// Stays 0 if width never arrives, but then seen2 bit 0 is clear and the constructor
			// throws, so this 0 never reaches an object.
			int width = 0;
			// Bits 0 to 31 of seen1 stand for elements 0 to 31; seen2 uses only bit 0, for element
			// 32.
			int seen1 = 0;
			int seen2 = 0;
			
			while (bool) {
				// The decoder returns the next element's descriptor index, so elements can arrive
				// in any order, and the same index may arrive more than once.
				int i = structureDecoder.decodeElementIndex(sDescriptor);
				switch (i) {
					// -1 means the structure is finished; breaking out of the switch lets the
					// while test see the cleared flag.
					case -1:
						bool = false;
						break;
					
					case 0:
						// The current local is passed as the previous value. On a repeated key the
						// newly decoded value is assigned over it, and setting the bit again has
						// no further effect.
						mActions = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 0, IntValueSerializer.INSTANCE, mActions);
						// Bit value equals 1 shifted left by the element index; here index 0 gives
						// 1.
						seen1 |= 1;
						break;
					
					case 1:
						mCategory = (String) structureDecoder.decodeNullableElement(sDescriptor, 1, StringValueSerializer.INSTANCE, mCategory);
						seen1 |= 2;
						break;
					
					case 2:
						mCategoryId = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 2, IntValueSerializer.INSTANCE, mCategoryId);
						seen1 |= 4;
						break;
					
					case 3:
						mCntComment = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 3, IntValueSerializer.INSTANCE, mCntComment);
						seen1 |= 8;
						break;
					
					case 4:
						mCntLike = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 4, IntValueSerializer.INSTANCE, mCntLike);
						// Example of the mapping: index 4 gives 1 << 4 = 16, the same 0x10 the
						// constructor tests for cntLike.
						seen1 |= 16;
						break;
					
					case 5:
						mCommentDisabled = (Boolean) structureDecoder.decodeNullableElement(sDescriptor, 5, BooleanValueSerializer.INSTANCE, mCommentDisabled);
						seen1 |= 32;
						break;
					
					case 6:
						mContentType = (String) structureDecoder.decodeNullableElement(sDescriptor, 6, StringValueSerializer.INSTANCE, mContentType);
						seen1 |= 64;
						break;
					
					case 7:
						mCreate = (String) structureDecoder.decodeNullableElement(sDescriptor, 7, StringValueSerializer.INSTANCE, mCreate);
						seen1 |= 128;
						break;
					
					case 8:
						mCreateDate = (String) structureDecoder.decodeNullableElement(sDescriptor, 8, StringValueSerializer.INSTANCE, mCreateDate);
						seen1 |= 256;
						break;
					
					case 9:
						mDevice = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 9, IntValueSerializer.INSTANCE, mDevice);
						seen1 |= 512;
						break;
					
					case 10:
						mHash = (String) structureDecoder.decodeNullableElement(sDescriptor, 10, StringValueSerializer.INSTANCE, mHash);
						seen1 |= 1024;
						break;
					
					case 11:
						mHeight = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 11, IntValueSerializer.INSTANCE, mHeight);
						seen1 |= 2048;
						break;
					
					case 12:
						mId = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 12, IntValueSerializer.INSTANCE, mId);
						seen1 |= 4096;
						break;
					
					case 13:
						mImage = (String) structureDecoder.decodeNullableElement(sDescriptor, 13, StringValueSerializer.INSTANCE, mImage);
						seen1 |= 8192;
						break;
					
					case 14:
						mInExplore = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 14, IntValueSerializer.INSTANCE, mInExplore);
						seen1 |= 16384;
						break;
					
					case 15:
						mIsAds = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 15, IntValueSerializer.INSTANCE, mIsAds);
						seen1 |= 32768;
						break;
					
					case 16:
						mLike = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 16, IntValueSerializer.INSTANCE, mLike);
						seen1 |= 65536;
						break;
					
					case 17:
						mReport = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 17, IntValueSerializer.INSTANCE, mReport);
						seen1 |= 131072;
						break;
					
					case 18:
						mShowInDefault = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 18, IntValueSerializer.INSTANCE, mShowInDefault);
						seen1 |= 262144;
						break;
					
					case 19:
						mStatus = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 19, IntValueSerializer.INSTANCE, mStatus);
						seen1 |= 524288;
						break;
					
					case 20:
						mText = (String) structureDecoder.decodeNullableElement(sDescriptor, 20, StringValueSerializer.INSTANCE, mText);
						seen1 |= 1048576;
						break;
					
					case 21:
						mTimestamp = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 21, IntValueSerializer.INSTANCE, mTimestamp);
						seen1 |= 2097152;
						break;
					
					case 22:
						mTitle = (String) structureDecoder.decodeNullableElement(sDescriptor, 22, StringValueSerializer.INSTANCE, mTitle);
						seen1 |= 4194304;
						break;
					
					case 23:
						mUid = (String) structureDecoder.decodeNullableElement(sDescriptor, 23, StringValueSerializer.INSTANCE, mUid);
						seen1 |= 8388608;
						break;
					
					case 24:
						mUrl = (String) structureDecoder.decodeNullableElement(sDescriptor, 24, StringValueSerializer.INSTANCE, mUrl);
						seen1 |= 16777216;
						break;
					
					case 25:
						mUserId = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 25, IntValueSerializer.INSTANCE, mUserId);
						seen1 |= 33554432;
						break;
					
					case 26:
						mVideoDuration = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 26, IntValueSerializer.INSTANCE, mVideoDuration);
						seen1 |= 67108864;
						break;
					
					case 27:
						videoH = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 27, IntValueSerializer.INSTANCE, videoH);
						seen1 |= 134217728;
						break;
						
					case 28:
						mVideoHw = (String) structureDecoder.decodeNullableElement(sDescriptor, 28, StringValueSerializer.INSTANCE, mVideoHw);
						seen1 |= 268435456;
						break;
					
					case 29:
						mVideoUrl = (String) structureDecoder.decodeNullableElement(sDescriptor, 29, StringValueSerializer.INSTANCE, mVideoUrl);
						seen1 |= 536870912;
						break;
					
					case 30:
						videoW = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 30, IntValueSerializer.INSTANCE, videoW);
						seen1 |= 1073741824;
						break;
					
					case 31:
						view = (Integer) structureDecoder.decodeNullableElement(sDescriptor, 31, IntValueSerializer.INSTANCE, view);
						// Integer.MIN_VALUE is 1 << 31, the bit for index 31; a plain literal
						// 2147483648 would not fit in an int.
						seen1 |= Integer.MIN_VALUE;
						break;
					
					case 32:
						// width is read as a primitive int, so an explicit null cannot be stored
						// for it.
						width = structureDecoder.decodeIntElement(sDescriptor, 32);
						// The only bit used in the second mask, and exactly the one the
						// constructor requires.
						seen2 |= 1;
						break;
					
					default:
						// Any index outside 0..32 other than -1 aborts decoding, so the descriptor
						// and this switch must list the same indices.
						throw new UnknownFieldException(i);
				}
			}
			
			// Closed before the object is built, so the decoder has consumed the whole structure
			// even when the constructor then throws for a missing width.
			structureDecoder.endStructure(sDescriptor);
			
			// Arguments follow the constructor's order, masks first; swapping two same-typed
			// values here would compile but store them in the wrong fields.
			return new PostArrivedNotification(
					seen1,
					seen2,
					mActions,
					mCategory,
					mCategoryId,
					mCntComment,
					mCntLike,
					mCommentDisabled,
					mContentType,
					mCreate,
					mCreateDate,
					mDevice,
					mHash,
					mHeight,
					mId,
					mImage,
					mInExplore,
					mIsAds,
					mLike,
					mReport,
					mShowInDefault,
					mStatus,
					mText,
					mTimestamp,
					mTitle,
					mUid,
					mUrl,
					mUserId,
					mVideoDuration,
					videoH,
					mVideoHw,
					mVideoUrl,
					videoW,
					view,
					width
			);
		}
		
		
		/**
		 * Writes elements 0..31 in index order, skipping null ones unless the encoder wants
		 * defaults, and then always writes width as element 32. Writing width goes through a cast
		 * to IndexedEncoder, so the structure encoder from beginStructure must implement that type
		 * or a ClassCastException is thrown.
		 */
		public void serialize(Encoder encoder, PostArrivedNotification value) {
			// Both arguments are checked up front so a null fails with its parameter name instead
			// of during encoding.
			NullSafety.checkNotNull("encoder", encoder);
			NullSafety.checkNotNull("value", value);
			PostArrivedNotification obj = value;
			// The same static descriptor used by deserialize, so indices written here match the
			// cases read there.
			SerialDescriptor sDescriptor = getDescriptor();
			
			StructureEncoder structureEncoder = encoder.beginStructure(sDescriptor);
			
			// Nullable elements are written only when non-null or when defaults must be encoded
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.actions != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 0, IntValueSerializer.INSTANCE, obj.actions);
			}
			// shouldEncodeDefaults is asked again for each field; when it is false, a null field
			// is left out entirely rather than written as null.
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.category != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 1, StringValueSerializer.INSTANCE, obj.category);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.categoryId != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 2, IntValueSerializer.INSTANCE, obj.categoryId);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.cntComment != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 3, IntValueSerializer.INSTANCE, obj.cntComment);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.cntLike != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 4, IntValueSerializer.INSTANCE, obj.cntLike);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.commentDisabled != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 5, BooleanValueSerializer.INSTANCE, obj.commentDisabled);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.contentType != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 6, StringValueSerializer.INSTANCE, obj.contentType);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.create != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 7, StringValueSerializer.INSTANCE, obj.create);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.createDate != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 8, StringValueSerializer.INSTANCE, obj.createDate);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.device != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 9, IntValueSerializer.INSTANCE, obj.device);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.hash != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 10, StringValueSerializer.INSTANCE, obj.hash);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.height != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 11, IntValueSerializer.INSTANCE, obj.height);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.id != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 12, IntValueSerializer.INSTANCE, obj.id);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.image != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 13, StringValueSerializer.INSTANCE, obj.image);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.inExplore != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 14, IntValueSerializer.INSTANCE, obj.inExplore);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.isAds != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 15, IntValueSerializer.INSTANCE, obj.isAds);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.like != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 16, IntValueSerializer.INSTANCE, obj.like);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.report != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 17, IntValueSerializer.INSTANCE, obj.report);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.showInDefault != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 18, IntValueSerializer.INSTANCE, obj.showInDefault);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.status != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 19, IntValueSerializer.INSTANCE, obj.status);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.text != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 20, StringValueSerializer.INSTANCE, obj.text);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.timestamp != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 21, IntValueSerializer.INSTANCE, obj.timestamp);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.title != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 22, StringValueSerializer.INSTANCE, obj.title);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.uid != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 23, StringValueSerializer.INSTANCE, obj.uid);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.url != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 24, StringValueSerializer.INSTANCE, obj.url);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.userId != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 25, IntValueSerializer.INSTANCE, obj.userId);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.videoDuration != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 26, IntValueSerializer.INSTANCE, obj.videoDuration);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.videoH != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 27, IntValueSerializer.INSTANCE, obj.videoH);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.videoHw != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 28, StringValueSerializer.INSTANCE, obj.videoHw);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.videoUrl != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 29, StringValueSerializer.INSTANCE, obj.videoUrl);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.videoW != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 30, IntValueSerializer.INSTANCE, obj.videoW);
			}
			if(structureEncoder.shouldEncodeDefaults(sDescriptor) || obj.view != null) {
				structureEncoder.encodeNullableElement(sDescriptor, 31, IntValueSerializer.INSTANCE, obj.view);
			}
			
			((IndexedEncoder) structureEncoder).encodeIntElement(32, obj.width, sDescriptor);
			
			// Closes the structure only after width, the last element, has been written.
			structureEncoder.endStructure(sDescriptor);
		}
		
		/**
		 * Untyped bridge required by the serializer interface; it casts and delegates, so an
		 * argument of any other type throws ClassCastException.
		 */
		@Override
		public void serialize(Encoder encoder, Object o) {
			serialize(encoder, (PostArrivedNotification) o);
		}
		
		@Override
		public SerialDescriptor getDescriptor() {
			// Returns the one descriptor built in the static initializer; no copy is made.
			return descriptor;
		}
		
		/**
		 * Private so the static INSTANCE is the only serializer object.
		 */
		private $serializer() {}
	}
	
	
	/**
	 * Gives callers access to the serializer without naming the nested $serializer class.
	 */
	public static final class Companion {
		public final KSerializer serializer() {
			// Returns the shared singleton, not a new serializer on each call.
			return PostArrivedNotification.$serializer.INSTANCE;
		}
	}
	
}
