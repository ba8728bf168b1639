/*
 * Fetches an HTML setting page from the server and renders it in a WebView. The page type comes
 * from the "web_view_bundle" argument and defaults to the help type when there are no arguments.
 * onViewCreated sends getSetting, and callBack either loads the returned HTML or shows a toast,
 * hiding the progress bar in both cases. onResume and onPause forward to the WebView so it pauses
 * and resumes with the fragment.
 */
package com.dralarix.challenge.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dralarix.android.R;
import com.dralarix.android.session.UserConfig;
import com.dralarix.android.utils.AndroidUtilities;
import com.dralarix.android.utils.Constants;
import com.dralarix.challenge.webServices.API;
import com.dralarix.challenge.webServices.ApiController;
import com.dralarix.challenge.webServices.models.Response;

public class WebViewFragment extends Fragment {
    private Context context;
    private Typeface lightTypeface;

    private WebView webView;
    private ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        lightTypeface = AndroidUtilities.getTypeface("fonts/IRANSansMobile_Light.ttf");

        progressBar = view.findViewById(R.id.prg_loading);

        webView = view.findViewById(R.id.web_view);
        webView.setClickable(true);
        webView.setFocusableInTouchMode(true);
        // JavaScript is enabled so scripts in the HTML returned by the server can run.
        webView.getSettings().setJavaScriptEnabled(true);

        // Without arguments the help page is shown
        String type = Constants.settingTypeHelp;
        if (getArguments() != null)
            type = getArguments().getString("web_view_bundle");

        ApiController apiController = new ApiController();
        apiController.setResponseCallBack(callBack);
        apiController.getSetting(UserConfig.getClientToken(), type);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumed after super and paused before super, mirroring each other.
        webView.onResume();
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    private API.ResponseCallBack callBack = new API.ResponseCallBack() {
        @Override
        public void onResponse(Response response) {
            progressBar.setVisibility(View.GONE);
            // Loads the page only when the response has no error flag and its data is non-null;
            // otherwise a general error toast is shown.
            if (!response.isError() && response.getData() != null) {
                webView.setVerticalScrollBarEnabled(true);
                // The HTML string is loaded directly as UTF-8, with empty base and history URLs.
                webView.loadDataWithBaseURL("", response.getData(), "text/html", "UTF-8", "");
                webView.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                Toast.makeText(context, context.getString(R.string.error_general_title), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailed(String message) {
            progressBar.setVisibility(View.GONE);
            // The failure message from ApiController is shown to the user as it is.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }
}
