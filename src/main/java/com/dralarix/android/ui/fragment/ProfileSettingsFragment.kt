/*
 * Lets the user view and edit profile settings, including replacing and uploading the avatar.
 * onViewCreated loads the avatar and, when asked by argument, scrolls to and flashes the contacts
 * row, while onResume fills each settings row from UserSettings and attaches its listener. Tapping
 * the avatar runs a permission request through AvatarClickListener and AvatarPermissionCallback,
 * which opens the Pix picker under REQUEST_CODE_PICK_IMAGE. onActivityResult passes the picked
 * file to UCrop, then on the crop result copies the output into a Temp folder, checks its size,
 * shows it and hands its path to uploadAvatar. uploadAvatar sends the file with the current
 * profile fields as a multipart POST whose notification comes from createUploadNotificationConfig.
 */
package com.dralarix.android.ui.fragment

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ScrollView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.fxn.pix.Pix
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.view.SettingsItemView
import com.dralarix.database.utils.UserSettings
import com.yalantis.ucrop.UCrop
import de.hdodenhof.circleimageview.CircleImageView
import ir.may3am.uploadservice.MultipartUploadFile
import ir.may3am.uploadservice.NameValue
import ir.may3am.uploadservice.UploadNotificationConfig
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.MalformedURLException
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppState
import unnamed.AnimatorUpdateListener
import unnamed.BaseListFragment
import unnamed.BioClickListener
import unnamed.DialogUtils
import unnamed.GenderClickListener
import unnamed.NameClickListener
import unnamed.PermissionRequest
import unnamed.PermissionResult
import unnamed.PermissionUtils
import unnamed.PhoneNumberClickListener
import unnamed.PixOptions
import unnamed.ProfileCheckListener
import unnamed.ProfileSettingsState
import unnamed.ProfileSettingsViewModel
import unnamed.SettingsHelper
import unnamed.UploadHelper
import unnamed.UploadRequest
import unnamed.UserNameClickListener
import unnamed.loadAvatar

class ProfileSettingsFragment : BaseListFragment<ProfileSettingsState, ProfileSettingsViewModel>() {

    /**
     * Supplied by Koin's viewModel delegate and created lazily on first access.
     */
    override val viewModel: ProfileSettingsViewModel by viewModel()

    override fun getLayout(): Int = 2131558509

    /**
     * Every read goes through getProfile() or getUser() at the moment of use, so callers always
     * see the values stored at that time rather than a cached copy.
     */
    private val userSettings = UserSettings

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var uploadHelper: UploadHelper

    /**
     * Reading this lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsHelper: SettingsHelper

    /**
     * Combines the given title with three string resources, the system upload, upload-done and
     * warning icons, and an Intent that opens MainActivity.
     */
    fun createUploadNotificationConfig(title: String?): UploadNotificationConfig {
        val config = UploadNotificationConfig()
        config.a = android.R.drawable.stat_sys_upload
        config.d = title
        config.e = getString(2131951764)
        config.m = getString(2131951762)
        config.b = android.R.drawable.stat_sys_upload_done
        config.n = getString(2131951763)
        config.c = android.R.drawable.stat_sys_warning
        config.o = false
        config.r = Intent(requireContext(), MainActivity::class.java)
        config.p = true
        config.b(true)
        return config
    }

    /**
     * Builds a multipart POST to AppState's serverUrl under a random UUID upload id; a null path
     * sends only the form fields, with no file part. The caught exceptions are only printed, so
     * the caller gets no signal that the upload did not start.
     */
    fun uploadAvatar(
        path: String?
    ) {
        try {
            val request = UploadRequest(requireContext(), UUID.randomUUID().toString(), AppState.getInstance().serverUrl)
            path?.let {
                request.files.add(MultipartUploadFile(it, "avatar", null, null))
            }

            // Profile fields are read from userSettings at send time; website and location always
            // go out as empty strings.
            request.parameters.add(NameValue("name", userSettings.getProfile().name))
            request.parameters.add(NameValue("jens", userSettings.getProfile().gender))
            request.parameters.add(NameValue("website", ""))
            request.parameters.add(NameValue("location", ""))
            request.parameters.add(NameValue("bio", userSettings.getProfile().bio))
            // If isPrivate is null, Kotlin's nullable toString sends the text "null".
            request.parameters.add(NameValue("is_private", userSettings.getProfile().isPrivate.toString()))
            request.setMethod("POST")

            request.notificationConfig = createUploadNotificationConfig(getString(2131951764))
            // Allows two retries, so three attempts in total.
            request.setMaxRetries(2)
            request.startUpload()
        } catch (exc: FileNotFoundException) {
            exc.printStackTrace()
        } catch (exc: IllegalArgumentException) {
            exc.printStackTrace()
        } catch (exc: MalformedURLException) {
            exc.printStackTrace()
        }
    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker or crop does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    DialogUtils.logEvent("request crop")
                    val resultUri = UCrop.getOutput(data!!)

                    if (resultUri != null) {
                        // Only a file-scheme crop output is copied and uploaded; any other scheme
                        // leads to no further action.
                        if (resultUri.scheme == "file") {
                            val root = Environment.getExternalStorageDirectory()
                            val myDir = File(root, "/DralarixApp/Temp")

                            // FileOutputStream does not create parent directories, so the Temp
                            // folder must exist before the copy opens its target.
                            if (!myDir.exists()) {
                                myDir.mkdirs()
                            }

                            val newFolder: File =
                                Environment.getExternalStoragePublicDirectory("/DralarixApp/Temp")
                            val destinationString = newFolder.getAbsolutePath()

                            // Prefixes the crop's file name with the current milliseconds to keep
                            // names distinct, e.g. time 42 and segment "crop.jpg" give
                            // "42_crop.jpg".
                            val fileName = String.format(
                                "%d_%s",
                                Calendar.getInstance().timeInMillis,
                                resultUri.getLastPathSegment()
                            )
                            Log.e("fileName", fileName)

                            val file = File(destinationString, fileName)
                            try {
                                val sourceFile = File(resultUri!!.path)
                                // use closes both streams even if the copy throws; transferTo
                                // copies the whole source in one call from position 0.
                                FileInputStream(sourceFile).use { inStream ->
                                    FileOutputStream(file).use { outStream ->
                                        val inChannel: FileChannel = inStream.channel
                                        val outChannel: FileChannel = outStream.channel
                                        inChannel.transferTo(0, inChannel.size(), outChannel)
                                    }
                                }
                                val uri = Uri.fromFile(file)
                                Log.e("Uri Scheme", uri.scheme)
                                var mImageFile: File? = null

                                // A file-scheme URI maps straight to a File on its path.
                                if (uri.scheme == "file") {
                                    mImageFile = File(uri.path)
                                } else {
                                    val columns = arrayOf(MediaStore.Images.Media.DATA)
                                    val cursor: Cursor? = requireActivity().contentResolver.query(
                                        uri,
                                        columns,
                                        null,
                                        null,
                                        null
                                    )
                                    var picturePath: String? = null
                                    if (cursor != null) {
                                        val columnIndex =
                                            cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                                        cursor.moveToFirst()
                                        picturePath = cursor.getString(columnIndex)
                                        cursor.close()
                                    }
                                    mImageFile = File(picturePath)
                                }
                                Log.e("Image File Size", "" + mImageFile.length())
                                // Rejects images larger than 4,000,000 bytes: a 4,000,001-byte
                                // file shows the error, while exactly 4,000,000 bytes goes on to
                                // display and upload.
                                if (mImageFile.length() > 4000000) {
                                    DialogUtils.showError(this, getString(2131951896))
                                } else {
                                    val ctx = requireActivity()

                                    // Shows the new avatar at once, before the upload has
                                    // finished.
                                    Glide.with(ctx)
                                        .load(uri)
                                        .into(requireView().findViewById<CircleImageView>(R.id.profileAvatar))

                                    // The upload uses the copied file in Temp, not the crop output
                                    // itself.
                                    uploadAvatar(
                                        uri.path
                                    )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        // A null crop output shows a warning instead.
                        DialogUtils.showWarning(this)
                    }
                }
                // Pix returns the picked paths under "image_results"; only the first is used,
                // matching the single-image count set in the picker options.
                REQUEST_CODE_PICK_IMAGE -> {
                    val returnValue = data?.getStringArrayListExtra("image_results")

                    // An empty result list shows an error and stops before any crop starts.
                    if (returnValue!!.isEmpty()) {
                        DialogUtils.showError(this, getString(2131951782))
                        return
                    }

                    val selectedImagePath = returnValue[0]
                    if (selectedImagePath == null) {
                        DialogUtils.showError(this, getString(2131951782))
                        return
                    }

                    val root = Environment.getExternalStorageDirectory()
                    val myDir = File(root, "/DralarixApp/Temp")

                    if (!myDir.exists()) {
                        myDir.mkdirs()
                    }

                    val newFolder: File =
                        Environment.getExternalStoragePublicDirectory("/DralarixApp/Temp")
                    val destinationString = newFolder.getAbsolutePath()

                    // The extension is everything after the first dot in the file name, e.g.
                    // "/storage/pic.jpg" gives "jpg". With no dot, indexOf returns -1, so the
                    // whole file name is used.
                    val ext = File(selectedImagePath).name.let { it.substring(it.indexOf(".") + 1) }

                    // Names the crop target by time and source extension, e.g. time 42 and ext
                    // "jpg" give "42.jpg".
                    val destinationName = String.format(
                        "%d%s",
                        Calendar.getInstance().timeInMillis,
                        "." + ext
                    )

                    // The crop is written as JPEG, with toolbar, status bar and widget colours
                    // from resources and a blank title.
                    val options = UCrop.Options()
                    options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
                    options.setToolbarColor(
                        ContextCompat.getColor(
                            requireContext(),
                            2131099949
                        )
                    )
                    options.setToolbarWidgetColor(
                        ContextCompat.getColor(
                            requireContext(),
                            2131099713
                        )
                    )
                    options.setStatusBarColor(
                        ContextCompat.getColor(
                            requireContext(),
                            2131099713
                        )
                    )
                    options.setActiveWidgetColor(
                        ContextCompat.getColor(
                            requireContext(),
                            2131099713
                        )
                    )
                    options.setToolbarTitle(" ")
                    // Passing this fragment makes UCrop deliver its result back to
                    // onActivityResult under UCrop.REQUEST_CROP.
                    UCrop.of(
                        Uri.fromFile(File(selectedImagePath)),
                        Uri.fromFile(File(destinationString, destinationName))
                    )
                        .withOptions(options)
                        .start(requireContext(), this)
                }
            }
        }
    }

    /**
     * Rebinds every row each time the fragment resumes, so the rows show the stored profile
     * whenever the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        requireView().findViewById<SettingsItemView>(R.id.profileNameItem).setTextValue(
            userSettings.getProfile().name
        )
        requireView().findViewById<SettingsItemView>(R.id.profileNameItem)
            .setOnClickListener(NameClickListener(this))

        requireView().findViewById<SettingsItemView>(R.id.userNameItem)
            .setTextValue(userSettings.getUser().username)
        requireView().findViewById<SettingsItemView>(R.id.userNameItem)
            .setOnClickListener(UserNameClickListener(this))

        // A null flag is shown as unchecked.
        requireView().findViewById<SettingsItemView>(R.id.privateAccountItem).setChecked(
            userSettings.getProfile().isPrivate ?: false
        )
        // The same listener class serves both switches; index 0 is given for the private-account
        // row and 1 for the contacts row.
        requireView().findViewById<SettingsItemView>(R.id.privateAccountItem)
            .setOnCheckedChangeListener(ProfileCheckListener(0, this))

        requireView().findViewById<SettingsItemView>(R.id.enableContactsItem).setChecked(
            userSettings.getProfile().isPhonePublic ?: false
        )
        requireView().findViewById<SettingsItemView>(R.id.enableContactsItem)
            .setOnCheckedChangeListener(ProfileCheckListener(1, this))

        // Gender "F" shows one string; any other value, null included, shows the other.
        requireView().findViewById<SettingsItemView>(R.id.genderItem).setTextValue(
            when (userSettings.getProfile().gender) {
                "F" -> {
                    getString(2131951844)
                }
                else -> {
                    getString(2131951916)
                }
            }
        )
        requireView().findViewById<SettingsItemView>(R.id.genderItem)
            .setOnClickListener(GenderClickListener(this))

        requireView().findViewById<SettingsItemView>(R.id.bioItem).setTextValue(
            userSettings.getProfile().bio
        )
        requireView().findViewById<SettingsItemView>(R.id.bioItem)
            .setOnClickListener(BioClickListener(this))

        // The phone row gets only a click listener; no value is set on it here.
        requireView().findViewById<SettingsItemView>(R.id.phoneNumberItem)
            .setOnClickListener(PhoneNumberClickListener(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the avatar once per view creation from the stored user.
        requireView().findViewById<CircleImageView>(R.id.profileAvatar).loadAvatar(
            userSettings.getUser().avatar
        )

        // Only the argument value "show_contact_item" triggers the scroll and flash.
        arguments?.getString("arg")?.let { argKey ->
            if (argKey == "show_contact_item") {
                // post defers the scroll until after layout, so enableContactsItem.bottom holds
                // its measured position rather than 0.
                requireView().findViewById<ScrollView>(R.id.settingsScrollView).post(object : Runnable {
                    override fun run() {
                        requireView().findViewById<ScrollView>(R.id.settingsScrollView)
                            .smoothScrollTo(0, requireView().findViewById<SettingsItemView>(R.id.enableContactsItem).bottom)
                    }
                })

                // show animation
                val view = requireView().findViewById<SettingsItemView>(R.id.enableContactsItem)
                val colorFrom = ContextCompat.getColor(requireContext(), 2131099952)
                val colorTo = ContextCompat.getColor(requireContext(), 2131099710)
                // Each pass takes 500 ms; repeatCount 5 gives six passes, about 3 seconds, and
                // with REVERSE the even passes run backwards, so the sixth ends back on colorFrom.
                val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
                colorAnimation.apply {
                    duration = 500
                    addUpdateListener(
                        AnimatorUpdateListener(view)
                    )
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = 5
                }
                colorAnimation.start()
            }
        }

        // A tap on the avatar starts the permission flow that leads to the picker.
        requireView().findViewById<CircleImageView>(R.id.profileAvatar).setOnClickListener(AvatarClickListener(this))
    }

    /**
     * Opens the picker only when PermissionUtils.hasAll reports every requested permission
     * granted. It then checks camera and storage again through PermissionUtils before starting
     * Pix.
     */
    class AvatarPermissionCallback(
        private val request: PermissionRequest,
        private val listener: AvatarClickListener
    ) : PermissionRequest.Callback {
        override fun onPermissionsResult(result: List<PermissionResult>) {
            if (PermissionUtils.hasAll(result)) {
                val fragment = listener.fragment
                // Single image, no videos, rear camera and a three-column grid; the picker's
                // result arrives under REQUEST_CODE_PICK_IMAGE.
                val options = PixOptions()
                options.requestCode = REQUEST_CODE_PICK_IMAGE
                options.count = 1
                options.frontFacing = false
                options.setSpanCount(3)
                options.excludeVideos = true
                options.screenOrientation = 1

                // opens the image picker once the runtime permissions are in place
                val startPicker = {
                    val intent = Intent(fragment.activity, Pix::class.java)
                    intent.putExtra("options", options)
                    val pickerRequestCode = options.requestCode
                    if (pickerRequestCode == 0) {
                        throw NullPointerException("requestCode in Options class is null")
                    }
                    fragment.startActivityForResult(intent, pickerRequestCode)
                }

                // Below API 23 there are no runtime permissions, so the picker opens directly.
                if (Build.VERSION.SDK_INT < 23) {
                    startPicker()
                } else {
                    val permissionsNeeded = ArrayList<String>()
                    val permissionsList = ArrayList<String>()
                    // Each permission that addPermission puts into permissionsList makes the code
                    // ask for permissions with code 9921 instead of opening the picker; the picker
                    // opens only when that list stays empty.
                    if (!PermissionUtils.addPermission(permissionsList, "android.permission.CAMERA", fragment.activity)) {
                        permissionsNeeded.add("CAMERA")
                    }
                    if (!PermissionUtils.addPermission(permissionsList, "android.permission.WRITE_EXTERNAL_STORAGE", fragment.activity)) {
                        permissionsNeeded.add("WRITE_EXTERNAL_STORAGE")
                    }
                    if (permissionsList.size > 0) {
                        fragment.requestPermissions(permissionsList.toTypedArray(), 9921)
                    } else {
                        startPicker()
                    }
                }
            }
            // Runs after every result, granted or not, so each callback handles one result and
            // then unregisters.
            request.removeCallback(this)
        }
    }

    companion object {

        /**
         * Distinguishes the Pix result from the UCrop result in onActivityResult.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 312
    }

    /**
     * Each click builds a fresh request for camera and external-storage write access. It passes
     * that request to the callback so the callback can remove itself once the result arrives.
     */
    class AvatarClickListener(val fragment: ProfileSettingsFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            val request = PermissionUtils.withPermissions(
                fragment,
                "android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE",
            ).build()
            request.addCallback(AvatarPermissionCallback(request, this))
            request.send()
        }
    }
}
