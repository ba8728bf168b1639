/*
 * Robolectric tests that drive the sign-up and profile-setup screens of MainActivity against the
 * test server from the base class, checking both what each screen shows and what the server then
 * stores. Every test starts the activity from a deep link, reads the screen on show from the
 * navigation host's primary navigation fragment, fills in views and clicks them, then polls the
 * server's profile endpoint until it reflects the change. The first test walks the whole chain
 * from the code step to the state step and relies on fake contacts and a fixed province list
 * registered before the activity starts. The other two tests open a single step directly and check
 * the upload of a picked image and a changed gender.
 */
package com.dralarix.android.ui.fragment.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.navigation.fragment.NavHostFragment;

import com.dralarix.android.OldScreensTestBase;
import com.dralarix.android.R;
import com.dralarix.android.activities.MainActivity;
import com.dralarix.android.util.settings.AppSettings;
import com.dralarix.database.model.user.Profile;
import com.dralarix.database.utils.UserSettings;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.dralarix.android.ui.fragment.user.UserListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RegisterWizardTest extends OldScreensTestBase {
    /**
     * The phone that requests a code and later appears in the deep link; both uses must match for
     * the server's code lookup to find the right code.
     */
    private static final String PHONE = "09121234567";

    /**
     * The primary navigation fragment of the host's child manager is the destination on show; it
     * is null while no destination is attached.
     */
    private static Fragment current(NavHostFragment host) {
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * True once the destination on show is an instance of the given class and its view exists; the
     * view check matters because the screens below read views straight away with requireView.
     */
    private static boolean shows(NavHostFragment host, Class<?> screen) {
        return waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // lets the screens' pauses pass
            // The type check alone is not enough: a fragment can be primary before its view is
            // created, and requireView would then throw.
            return screen.isInstance(current(host)) && current(host).getView() != null;
        });
    }

    /**
     * Sends a request to the test server and returns the body with every space removed, so "New
     * Comer" stored on the server is compared as "NewComer". With a null form nothing is written
     * and the request goes out bodiless; HttpURLConnection throws IOException on an error status,
     * which the polling conditions below catch and treat as not yet.
     */
    private String call(String method, String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        // setDoOutput must come before getOutputStream, which would otherwise throw.
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the input stream is what sends a bodiless request and waits for the response.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace(" ", "");
        }
    }

    /**
     * One run through the whole sign-up chain; each step is reached by acting on the one before,
     * and the later checks depend on the fake contacts and provinces set up first.
     */
    @Test
    public void newPhoneGoesThroughTheWizardSteps() throws IOException {
        // The login screen asked a code for a phone no account has; the code screen opens in
        // MainActivity's navigation host.
        // The phone book holds reza's number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Every contacts query, whatever its URI or filter, gets one row whose "data1" column
        // holds a single number, so the contacts step has exactly one candidate.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"data1"});
                cursor.addRow(new Object[]{"09120000003"});
                return cursor;
            }
            // Required by ContentProvider; the screens only query, so neutral values do.
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // The order matters: "Fars" sits at index 2, which the state step later clicks and the
        // server reports as province 2.
        AppSettings.INSTANCE.setProvinces(Arrays.asList("Tehran", "Isfahan", "Fars")); // as the startup data gives them
        // Makes the server issue a code for the phone so that lastCodeFor has one to return.
        call("POST", "/api/v6/auth/send/code", "phone=" + PHONE);
        // is_new_user=true is what the link carries for a phone without an account.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://user/code/?phone=" + PHONE + "&is_new_user=true"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // Entering the code below is enough to move on; no button is clicked.
        assertTrue(shows(host, CodeAuthFragment.class));
        ((EditText) current(host).requireView().findViewById(R.id.codePinView)).setText(server.lastCodeFor(PHONE));

        // Reaching this step shows the code was accepted.
        assertTrue(shows(host, UsernameFragment.class));
        View username = current(host).requireView();
        ((EditText) username.findViewById(R.id.usernameET)).setText("sara");
        // settle lets the work started by the text change finish before the button state is read.
        settle();
        // "sara" is an account the other tests sign in as, so the name is taken and the button
        // stays disabled.
        assertTrue(!username.findViewById(R.id.usernameNextButton).isEnabled());
        ((EditText) username.findViewById(R.id.usernameET)).setText("newcomer");
        // Polled, since the button may be enabled only after the text change has been handled.
        assertTrue(waitFor(() -> username.findViewById(R.id.usernameNextButton).isEnabled()));
        username.findViewById(R.id.usernameNextButton).performClick();

        assertTrue(shows(host, PasswordFragment.class));
        // The chosen username travels to the password step as a fragment argument.
        assertEquals("newcomer", current(host).requireArguments().getString("username"));
        View password = current(host).requireView();
        ((EditText) password.findViewById(R.id.passwordET)).setText("secret123");
        ((EditText) password.findViewById(R.id.confirmPasswordET)).setText("secret124");
        // The two fields differ by one character, so this click must show the error instead of
        // moving on.
        password.findViewById(R.id.next).performClick();
        assertEquals(View.VISIBLE, password.findViewById(R.id.passwordErrorText).getVisibility());
        ((EditText) password.findViewById(R.id.confirmPasswordET)).setText("secret123");
        password.findViewById(R.id.next).performClick();

        // Only the matching pair lets the wizard reach this step.
        assertTrue(shows(host, GenderAndBirthdayFragment.class));
        View gender = current(host).requireView();
        // The row opens a dialog; the latest dialog is that sheet.
        gender.findViewById(R.id.genderRow).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.manRadio).performClick();
        // contentEquals compares the CharSequence from getText without converting it.
        assertTrue(waitFor(() -> "Man".contentEquals(((TextView) gender.findViewById(R.id.genderText)).getText())));
        gender.findViewById(R.id.saveButton).performClick();
        // Polls the server profile until its "jens" field reads "M"; this request carries no
        // token.
        assertTrue(waitFor(() -> {
            try {
                return call("GET", "/v7/auth/user/name/newcomer/", null).contains("\"jens\":\"M\"");
            } catch (IOException e) {
                return false;
            }
        }));
        // A non-null sign-in with the password typed on the password step shows it was registered.
        assertNotNull(signIn("newcomer", "secret123")); // the password chosen two steps before

        // The contacts step lists the contacts who have an account; following them all leads on.
        assertTrue(shows(host, ContactsStepFragment.class));
        // Expected to list the one phone book number, which belongs to the account reza.
        RecyclerView contacts = current(host).requireView().findViewById(R.id.contactsRV);
        assertTrue(waitFor(() -> contacts.getAdapter().getItemCount() == 1));
        current(host).requireView().findViewById(R.id.followAllButton).performClick();
        assertTrue(shows(host, ProfilePreviewFragment.class));
        // Following all must have set follow_by_user on reza as seen with the new user's token.
        assertTrue(call("GET", "/v7/auth/user/name/reza/?token=" + UserSettings.INSTANCE.getToken(), null).contains("\"follow_by_user\":true"));
        View preview = current(host).requireView();
        // countText holds the username while usernameText follows what is typed in the name field.
        assertEquals("newcomer", ((TextView) preview.findViewById(R.id.countText)).getText().toString());
        ((EditText) preview.findViewById(R.id.nameET)).setText("New Comer");
        assertEquals("New Comer", ((TextView) preview.findViewById(R.id.usernameText)).getText().toString());
        ((EditText) preview.findViewById(R.id.bioET)).setText("Hello there");
        preview.findViewById(R.id.submitButton).performClick();
        assertTrue(waitFor(() -> {
            try {
                // The spaces were stripped by call, so "New Comer" and "Hello there" are matched
                // as "NewComer" and "Hellothere".
                String profile = call("GET", "/v7/auth/user/name/newcomer/", null);
                return profile.contains("\"name\":\"NewComer\"") && profile.contains("\"bio\":\"Hellothere\"");
            } catch (IOException e) {
                return false;
            }
        }));

        // The preview then leads on to the suggested users.
        assertTrue(shows(host, UserListFragment.class));

        // The interests step, which no step in the tree opens, sends the picked categories.
        activity.runOnUiThread(() -> host.getNavController().navigate(R.id.interestedFragment));
        // This destination is opened by navigate on the UI thread because no earlier step leads to
        // it.
        assertTrue(shows(host, InterestedFragment.class));
        RecyclerView list = current(host).requireView().findViewById(R.id.categoriesList);
        assertTrue(waitFor(() -> {
            // Under Robolectric a RecyclerView has no child views until it is measured and laid
            // out; 2000 pixels of height leaves room for three rows.
            list.measure(0, 0);
            list.layout(0, 0, 720, 2000);
            return list.getChildCount() >= 3;
        }));
        // Picks the first three categories.
        for (int i = 0; i < 3; i++) list.getChildAt(i).performClick();
        current(host).requireView().findViewById(R.id.submitButton).performClick();
        assertTrue(waitFor(() -> {
            try {
                // The regex wants exactly three comma-separated numbers, one for each category
                // picked.
                return call("GET", "/v7/auth/user/name/newcomer/", null).matches(".*\"interests\":\"\\d+,\\d+,\\d+\".*");
            } catch (IOException e) {
                return false;
            }
        }));

        // It leads on to the state step: a private account in the third province of the startup data.
        assertTrue(shows(host, StatePageAndAddressFragment.class));
        View state = current(host).requireView();
        // The private toggle is clicked before the province is picked; both end up in one submit.
        state.findViewById(R.id.privateAccountContainer).performClick();
        state.findViewById(R.id.provinceContainer).performClick();
        // The province list lives in the dialog that the container click opened.
        RecyclerView provinces = ShadowDialog.getLatestDialog().findViewById(R.id.provinceRecycler);
        // Laid out so that child views exist to be clicked.
        provinces.measure(0, 0);
        provinces.layout(0, 0, 720, 2000);
        // Child 2 is the third province, "Fars" in the list set up at the start.
        provinces.getChildAt(2).performClick();
        assertTrue(waitFor(() -> "Fars".contentEquals(((TextView) state.findViewById(R.id.provinceText)).getText())));
        state.findViewById(R.id.submitButton).performClick();
        assertTrue(waitFor(() -> {
            try {
                String profile = call("GET", "/v7/auth/user/name/newcomer/", null);
                // The province is stored as 2, its position in that list, with the private flag
                // set.
                return profile.contains("\"province\":2") && profile.contains("\"is_private\":true");
            } catch (IOException e) {
                return false;
            }
        }));
        // After the state step the wizard lands on the suggested users list again.
        assertTrue(shows(host, UserListFragment.class));
    }

    /**
     * Opens the picture step straight after sign-in and checks that a picked gallery image changes
     * the stored profile.
     */
    @Test
    public void profilePictureStepUploadsThePickedImage() throws IOException {
        // The device holds one image; the step, a destination that no step in the tree opens,
        // lists it in its gallery.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // An 8×8 PNG gives the gallery a real file to decode and upload.
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Each MediaStore query gets one row holding the image path; the row has a single value,
        // so this works only when the query asks for one column.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{image.getPath()});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Signs in as sara, whose profile is read before and after the upload.
        signInAs("sara");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // Opened directly because no step in the tree leads to it.
        host.getNavController().navigate(R.id.profilePictureFragment);
        assertTrue(shows(host, ProfilePictureFragment.class));
        View step = current(host).requireView();
        assertTrue(waitFor(() -> {
            // The gallery list is the first child added to pickerContainer; it is looked up inside
            // the condition since it may not exist at first.
            RecyclerView gallery = (RecyclerView) ((ViewGroup) step.findViewById(R.id.pickerContainer)).getChildAt(0);
            gallery.measure(0, 0);
            gallery.layout(0, 0, 720, 720);
            // Exactly one item, matching the single row from the fake provider.
            return gallery.getChildCount() == 1;
        }));
        // The remove button stays disabled until an image is picked.
        assertTrue(!step.findViewById(R.id.removeButton).isEnabled());
        ((RecyclerView) ((ViewGroup) step.findViewById(R.id.pickerContainer)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(step.findViewById(R.id.removeButton).isEnabled());
        // Taken before the click so a change of the stored profile can be told apart.
        String before = call("GET", "/v7/auth/user/name/sara/", null);
        step.findViewById(R.id.nextButton).performClick();

        // The avatar is uploaded, then the step goes on to the gender step.
        assertTrue(shows(host, GenderAndBirthdayFragment.class));
        String after = call("GET", "/v7/auth/user/name/sara/", null);
        // The stored profile must now point at an uploaded file.
        assertTrue(after.contains("/file/"));
        assertTrue(!after.equals(before));
    }

    @Test
    public void aStoredGenderIsChangedToNoAnswer() throws IOException {
        // Signs in first so the token is available for the profile request.
        signInAs("sara");
        String info;
        try (InputStream in = new URL(server.baseUrl() + "/v7/auth/user/name/sara/?token=" + UserSettings.INSTANCE.getToken()).openStream()) {
            info = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Only the "profile" member of the response is turned into a Profile.
        Profile profile = new Gson().fromJson(JsonParser.parseString(info).getAsJsonObject().get("profile"), Profile.class);
        // Storing "F" locally gives the step a gender to replace.
        profile.setGender("F");
        UserSettings.INSTANCE.setProfile(profile);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dralarix://username"))).setup().get();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        // Opened directly, as the gender step is not reached from the link.
        host.getNavController().navigate(R.id.genderAndBirthdayFragment);
        assertTrue(shows(host, GenderAndBirthdayFragment.class));
        View gender = current(host).requireView();
        gender.findViewById(R.id.genderRow).performClick();
        // The uncertain option is chosen in the sheet the row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.uncertainRadio).performClick();
        gender.findViewById(R.id.saveButton).performClick();
        // Polls until the server's "jens" field reads "N", the stored value replacing "F".
        assertTrue(waitFor(() -> {
            try {
                return call("GET", "/v7/auth/user/name/sara/", null).contains("\"jens\":\"N\"");
            } catch (IOException e) {
                return false;
            }
        }));
    }
}
