/*
 * Shows a list of result entries built from a GetResultResponse that arrives through the fragment
 * arguments. newInstance turns the response into JSON with Gson and stores it next to the
 * showAllUsers flag. onViewCreated turns the JSON back into an object and chooses which of its two
 * lists goes to a ResultAdapter. The context saved in onAttach feeds the LinearLayoutManager, and
 * the fragment lifecycle runs onAttach before onViewCreated.
 */
package com.dralarix.challenge.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dralarix.android.R;
import com.dralarix.challenge.adapters.ResultAdapter;
import com.dralarix.challenge.webServices.models.response.GetResultResponse;

public class BestUsersFragment extends Fragment {

    public static final String RESULT_BUNDLE_KEY = "result_bundle_key";
    private static final String SHOW_ALL_USERS_KEY = "show_all_users_key";

    private Context context;
    private ResultAdapter adapter;

    /**
     * Rebuilt from the arguments in onViewCreated. It stays null when the arguments hold no JSON,
     * and then no list is set up.
     */
    private GetResultResponse resultResponse;
    private boolean showAllUsers;

    private RecyclerView resultList;

    public BestUsersFragment() {
    }

    /**
     * The response is carried in the arguments as JSON under RESULT_BUNDLE_KEY. showAllUsers is
     * also written to the arguments so it survives recreation.
     */
    public static BestUsersFragment newInstance(GetResultResponse response, boolean showAllUsers) {
        BestUsersFragment fragment = new BestUsersFragment();
        Gson gson = new Gson();
        String responseString = gson.toJson(response, GetResultResponse.class);
        Bundle args = new Bundle();
        args.putString(RESULT_BUNDLE_KEY, responseString);
        args.putBoolean(SHOW_ALL_USERS_KEY, showAllUsers);
        fragment.setArguments(args);
        // The field copy only serves as the default passed to getBoolean in onViewCreated. A value
        // stored in the arguments wins over it.
        fragment.showAllUsers = showAllUsers;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_best_users, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findViews(view);

        Bundle bundle = this.getArguments();

        if (bundle != null) {
            String resultString = bundle.getString(RESULT_BUNDLE_KEY);
            Gson gson = new Gson();
            // Gson returns null for a null JSON string, so a missing key leads to the early return
            // below.
            resultResponse = gson.fromJson(resultString, GetResultResponse.class);
            showAllUsers = bundle.getBoolean(SHOW_ALL_USERS_KEY, showAllUsers);
        }

        if (resultResponse == null) {
            return;
        }

        // When showAllUsers is true and the top list exists, the top list is shown with the
        // adapter flag true. In every other case the lottery list is shown with false. For
        // example, showAllUsers true with getDataTop null and a lottery list present shows the
        // lottery list.
        if (showAllUsers && resultResponse.getDataTop() != null) {
            adapter = new ResultAdapter(resultResponse.getDataTop(), true);
        } else if (resultResponse.getDataLottery() != null) {
            adapter = new ResultAdapter(resultResponse.getDataLottery(), false);
        }

        // No adapter is created in this pass when the list chosen above is null. In that case the
        // RecyclerView gets no layout manager or adapter here.
        if (adapter != null) {
            resultList.setLayoutManager(new LinearLayoutManager(context));
            resultList.setAdapter(adapter);
        }
    }

    private void findViews(View view) {
        resultList = view.findViewById(R.id.result_list);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }
}
