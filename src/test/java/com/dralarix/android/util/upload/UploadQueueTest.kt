/*
 * Runs queued uploads end to end. queuePost writes real files, builds upload data and hands it to
 * UploadManager, which returns a WorkManager id. The tests poll that work's state and search the
 * server's post list for the title. openQueue opens the post or story upload screen in
 * MainActivity and lays out its list, so that status() can read the first row's label. Going
 * offline through the shadow ConnectivityManager leaves the work enqueued for retry after its
 * first attempt. That gives the last two tests a still-pending row to drive through the adapter
 * and the row's dialog.
 */
package com.dralarix.android.util.upload

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dralarix.android.OldScreensTestBase
import com.dralarix.android.R
import com.dralarix.android.activities.MainActivity
import com.dralarix.android.ui.fragment.upload_content.UploadPostFragment
import com.dralarix.android.ui.fragment.upload_content.UploadStoryFragment
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.model.file.FileToUpload
import com.dralarix.database.model.media.Media
import com.dralarix.database.model.upload.ContentType
import com.dralarix.database.model.upload.UploadContentData
import com.dralarix.database.model.upload.UploadStatus
import com.dralarix.database.utils.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.UploadContentAdapter
import unnamed.UploadManager
import java.io.File
import java.net.URL
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class UploadQueueTest : OldScreensTestBase() {

    /** An image post of [size] bytes queued the way the app queues one; or a video trimmed to 1-2 s, with the image as its cover; or the image as a story. */
    private fun queuePost(title: String, size: Int, online: Boolean = true, video: Boolean = false, slides: List<FileToUpload>? = emptyList(), story: Boolean = false): UUID {
        signInAs("sara")
        // The user id 2 matches the userId written into each UploadContentData below.
        UserSettings.user = UserSettings.user.copy(id = 2L)
        // A 100,000,000-byte video limit sits far above the clip sizes used in these tests.
        AppSettings.maxVideoSizeInBytes = 100_000_000L
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The host starts no content provider, so WorkManager is set up here for this test's application.
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Clearing the active network's capabilities makes the device look offline to any code
        // that checks them.
        if (!online) shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        val file = File(app.filesDir, "$title.jpg")
        // A small JPEG, then filler up to the size.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file)
        // The file on disk is the JPEG's bytes plus size zero bytes. For example, 300_000 gives a
        // file slightly larger than the 300,000 bytes that Media reports.
        file.appendBytes(ByteArray(size))
        val uri = Uri.fromFile(file)
        // The clip is written in every case but used only when video is true.
        val clip = File(app.filesDir, "$title.mp4").apply { writeBytes(ByteArray(size)) }
        // The video lasts 3000 ms and is trimmed from 1000 to 2000 ms, with the image as its
        // cover.
        val media = if (video) Media.Video(1L, Uri.fromFile(clip), clip.name, size.toLong(), "video/mp4", null, "100", "100", duration = 3000L, startPosition = 1000L, endPosition = 2000L, coverUri = uri)
            else Media.Image(1L, uri, file.name, size.toLong(), "image/jpeg", null, "100", "100", croppedUri = uri)
        val data = UploadContentData(
            uploadStatus = UploadStatus.PENDING, title = title, description = "text", category = 1,
            mainSlide = FileToUpload(media), slideList = slides, contentType = ContentType.POST,
            userId = 2L, dateModify = System.currentTimeMillis(),
        )
        // A story is sent through enqueueContentUpload with the media in mediaList. The post data
        // built above is not used for it.
        if (story) return UploadManager.enqueueContentUpload(UploadContentData(uploadStatus = UploadStatus.PENDING,
            mediaList = arrayListOf(media), contentType = ContentType.STORY, userId = 2L, dateModify = System.currentTimeMillis()))
        return UploadManager.enqueueContentWork(data)
    }

    /**
     * get() blocks on WorkManager's future. It yields null when no work has that id, which is why
     * callers use safe calls.
     */
    private fun workInfo(id: UUID) = WorkManager.getInstance(ApplicationProvider.getApplicationContext()).getWorkInfoById(id).get()

    private fun workState(id: UUID) = workInfo(id)?.state

    private fun openQueue(stories: Boolean = false): RecyclerView {
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get()
        val host = activity.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        host.navController.navigate(if (stories) R.id.uploadStoryFragment else R.id.uploadPostFragment)
        // The screen's fragment type depends on stories, so either kind counts as arrival.
        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment.let { it is UploadPostFragment || it is UploadStoryFragment } })
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            .findViewById<RecyclerView>(if (stories) R.id.uploadTabRecyclerView else R.id.uploadRecyclerView)
        // Only the one queued upload may appear in the list.
        assertTrue(waitFor { (list.adapter?.itemCount ?: 0) == 1 })
        // Both measure specs are unspecified (0). The layout then gives the list 720 x 2000, so
        // row 0 is created.
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        return list
    }

    /**
     * Reads the first row's status label, which exists only after openQueue's layout.
     */
    private fun status(list: RecyclerView) = list.getChildAt(0).findViewById<TextView>(R.id.statusText).text.toString()

    /**
     * Returns the user's posts as raw JSON, and the tests look for the title as a substring.
     */
    private fun postsOfSara() = URL(server.baseUrl() + "/v7/post/user/sara/?token=" + UserSettings.token).readText()

    @Test
    fun postIsSentByTusAndShownSentInTheQueue() {
        val id = queuePost("tus post", 300_000)
        assertTrue(waitFor { workState(id) == WorkInfo.State.SUCCEEDED })
        assertTrue(postsOfSara().contains("tus post"))
        val list = openQueue()
        assertTrue(waitFor { status(list) == "Sent" })
    }

    @Test
    fun trimmedVideoWithASpaceInItsNameIsSent() {
        // The title contains a space, so both file names written by queuePost contain one too.
        val id = queuePost("trimmed clip", 1000, video = true)
        assertTrue(waitFor { workState(id) == WorkInfo.State.SUCCEEDED })
        assertTrue(postsOfSara().contains("trimmed clip"))
    }

    @Test
    fun postWithoutASlideListIsSent() {
        // Passing null instead of the default empty list sends an upload whose slideList is null.
        val id = queuePost("single post", 1000, slides = null)
        // The test waits for any finished state before asserting SUCCEEDED, so a failed run
        // reports its actual state instead of timing out in waitFor.
        assertTrue(waitFor { workInfo(id)?.state?.isFinished == true })
        assertEquals(WorkInfo.State.SUCCEEDED, workState(id))
        assertTrue(postsOfSara().contains("single post"))
    }

    @Test
    fun storyTheServerRefusesIsShownFailed() {
        // The test server is told to refuse stories, so the upload is expected to end FAILED.
        server.refuseStories()
        val id = queuePost("refused story", 1000, story = true)
        assertTrue(waitFor { workInfo(id)?.state?.isFinished == true })
        assertEquals(WorkInfo.State.FAILED, workState(id))
        val list = openQueue(stories = true)
        assertTrue(waitFor { status(list) == "Failed" })
    }

    @Test
    fun progressAndSentBeforeTheNextLayoutShowSent() {
        // The queue's updates of a running upload that ends: its progress, then its status.
        val id = queuePost("quick post", 1000, online = false)
        // One attempt made while the work is still ENQUEUED means the first try ran offline and
        // was put back for retry, so the row stays in progress.
        assertTrue(waitFor { workInfo(id)?.runAttemptCount == 1 && workState(id) == WorkInfo.State.ENQUEUED })
        val list = openQueue()
        val adapter = list.adapter as UploadContentAdapter
        // The progress update and then the uploaded mark are sent with no layout in between. The
        // row must still end up reading "Sent", so the earlier progress update must not win.
        adapter.updateProgress(adapter.items[0], false, 1000L, 1000L)
        adapter.markUploaded(adapter.items[0])
        assertTrue(waitFor { status(list) == "Sent" })
    }

    @Test
    fun uploadCancelledFromTheQueueIsNotSent() {
        // Offline, the upload waits to be retried; it is cancelled from the queue meanwhile.
        val id = queuePost("cancelled post", 1000, online = false)
        assertTrue(waitFor { workInfo(id)?.runAttemptCount == 1 && workState(id) == WorkInfo.State.ENQUEUED })
        val list = openQueue()
        list.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { workState(id) == WorkInfo.State.CANCELLED })
        assertTrue(waitFor { status(list) == "Canceled" })
        // settle lets outstanding work run, so a post that slipped through would reach the server
        // before the check.
        settle()
        assertEquals(false, postsOfSara().contains("cancelled post"))
        // Its retry dialog's other choice deletes it from the queue.
        list.getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The list must be empty afterwards, which shows the negative button removed the upload
        // rather than retrying it.
        assertTrue(waitFor { list.adapter!!.itemCount == 0 })
    }
}
