/*
 * Shows the user's credit and a paged list of promoted posts, and runs an in-app purchase flow.
 * onViewCreated binds the list to the view model's posts, builds an IabHelper with a
 * store-dependent public key and stores it in the lazily created PurchaseManager, then observes
 * view-model events. A purchaseRequest event marks the helper busy, asks the billing service for a
 * buy intent and launches it. The result returns through onActivityResult, which clears the busy
 * flag and passes the data to handlePurchaseResult for parsing and signature checks before
 * notifying the helper's listener. billingUpdate events add to the credit and save it in the
 * stored profile.
 */
package com.dralarix.android.ui.fragment.post

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.dralarix.android.R
import com.dralarix.android.data.model.local.Sku
import com.dralarix.database.model.user.Profile
import com.dralarix.android.myket_utils.IabResult
import com.dralarix.android.ui.view.DralarixListView
import com.dralarix.android.util.iap_utils.IabHelper
import com.dralarix.android.util.iap_utils.Purchase
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.database.utils.UserSettings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseFragment
import unnamed.EventObserver
import unnamed.FragmentPromotedPostsBinding
import unnamed.PromotedPostsAdapter
import unnamed.PromotedPostsViewModel
import unnamed.PurchaseManager
import unnamed.Security

class PromotedPostsFragment : BaseFragment<FragmentPromotedPostsBinding, PromotedPostsViewModel>(R.layout.fragment_promoted_posts) {

    override val viewModel: PromotedPostsViewModel by viewModel()

    fun getPages(): PromotedPostsViewModel {
        return viewModel
    }

    private var purchaseSupported: Boolean = true
    /**
     * Falls back to -1 when the stored profile has no credit; billingUpdate adds onto this value,
     * so 10000 on top of -1 shows 9999.
     */
    private var credit: Int = UserSettings.profile.credit ?: -1

    /**
     * Four SKUs, each an id paired with an integer; they go to PurchaseManager, whose showSkus the
     * buy button calls.
     */
    private val skus = listOf(
        Sku("wis_p_10000", 10000),
        Sku("wis_p_20000", 20000),
        Sku("wis_p_50000", 50000),
        Sku("wis_p_100000", 100000)
    )

    /**
     * Created on first access, which onViewCreated forces when it assigns mHelper;
     * onActivityResult reads that helper, so it expects onViewCreated to have run. The callback
     * passes each token to verifyPurchase.
     */
    val billing by lazy {
        PurchaseManager(this, skus) { token -> verifyPurchase(token) }
    }

    private val adapter by lazy { PromotedPostsAdapter() }

    fun verifyPurchase(token: String) {
        viewModel.verifyPurchase(token)
    }

    fun consumePurchase(token: String) {
        viewModel.consumePurchase(token)
    }

    /**
     * Only results whose request code matches the one stored on the helper at launch are handled
     * here; flagEndAsync clears the busy flag set by flagStartAsync in the purchaseRequest
     * observer, so a later purchase can start.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val billingInstance = billing.mHelper
        if (requestCode == billingInstance.requestCode) {
            billingInstance.checkSetupDone("handleActivityResult")
            billingInstance.flagEndAsync()
            handlePurchaseResult(billingInstance, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Suppress("DEPRECATION")
    private fun handlePurchaseResult(helper: IabHelper, resultCode: Int, data: Intent?) {
        // A null intent is reported as -1002 with no purchase.
        if (data == null) {
            val r = IabResult(-1002, "Null data in IAB result")
            helper.listener?.onIabPurchaseFinished(r, null)
            return
        }
        // RESPONSE_CODE may be absent (treated as 0), an Int, or a Long narrowed to Int; any other
        // type throws.
        val responseCode = data.extras!!.get("RESPONSE_CODE").run {
            when (this) {
                null -> 0
                is Int -> this
                is Long -> this.toInt()
                else -> throw RuntimeException("Unexpected type for intent response code: " + this?.javaClass?.name)
            }
        }
        val purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA")
        val dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE")

        // Branches are tried in order: both codes OK, then OK with a billing error, then canceled,
        // then anything else.
        when {
            resultCode == Activity.RESULT_OK && responseCode == 0 -> {
                if (purchaseData != null && dataSignature != null) {
                    val purchase: Purchase
                    try {
                        // The Purchase constructor may throw JSONException on malformed
                        // purchaseData, caught below; it reads helper.itemType, which is set to
                        // "inapp" before launch.
                        purchase =
                            Purchase(helper.itemType, purchaseData, dataSignature)
                        val sku = purchase.sku
                        // Verify signature
                        if (!Security.verifyPurchase(
                                helper.publicKey,
                                purchaseData,
                                dataSignature
                            )
                        ) {
                            // A failed signature check still hands the parsed purchase to the
                            // listener, with code -1003.
                            val result = IabResult(
                                -1003,
                                "Signature verification failed for sku $sku"
                            )
                            helper.listener?.onIabPurchaseFinished(result, purchase)
                            return
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        val result = IabResult(
                            -1002,
                            "Failed to parse purchase data."
                        )
                        helper.listener?.onIabPurchaseFinished(result, null)
                        return
                    }

                    // Reached only when parsing and the signature check both pass.
                    val result = IabResult(0, "Success")
                    helper.listener?.onIabPurchaseFinished(result, purchase)
                } else {
                    val result = IabResult(
                        -1008,
                        "IAB returned null purchaseData or dataSignature"
                    )
                    helper.listener?.onIabPurchaseFinished(result, null)
                }
            }
            resultCode == Activity.RESULT_OK -> {
                // result code was OK, but in-app billing response was not OK.
                if (helper.listener != null) {
                    // The billing service's own response code is forwarded unchanged, so a
                    // RESPONSE_CODE of 7 yields an IabResult with code 7.
                    val result = IabResult(responseCode, "Problem purchashing item.")
                    helper.listener?.onIabPurchaseFinished(result, null)
                }
            }
            resultCode == Activity.RESULT_CANCELED -> {
                val result = IabResult(-1005, "User canceled.")
                helper.listener?.onIabPurchaseFinished(result, null)
            }
            else -> {
                // Covers any result code other than RESULT_OK and RESULT_CANCELED.
                val result = IabResult(-1006, "Unknown purchase response.")
                helper.listener?.onIabPurchaseFinished(result, null)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.credit.text = credit.toString()

        binding.promotedPostListView.setup(
            adapter,
            DralarixListView.LayoutType.LINEAR,
            emptyTitle = getString(R.string.empty_list_title),
            emptyNote = getString(R.string.promoted_empty_post_note)
        )
        binding.promotedPostListView.setOnRefresh {
            adapter.refresh()
        }
        binding.promotedPostListView.recyclerView.itemAnimator = null

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when a newer value arrives.
            viewModel.posts.collectLatest { adapter.submitData(it) }
        }

        val manager = billing
        var setupSupported = true
        // Which key IabHelper gets depends on AppSettings.isPrimaryStore(); one is used as
        // written, the other is stored with inverted letter case and converted back below.
        val publicKey = if (AppSettings.isPrimaryStore()) {
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDIpmCvQ9DCr8BVny6ymqOUcvG1rRYdac5GGJyvPKxg/XHEJBk7bUdp23XW55Ycu55UXzO4a3AQIZqgpWCTb2tDd1XhhCOhZZ8xCuFkeOkGCuXdNmqtiq3SfAONEk10wensUxewBQH6icfhPPWbEMcESo97H8P+cz9XpzcqqBtxtQIDAQAB"
        } else {
            val bytes = "mihnma0gcsQgsiB3dqebaquaa4g7adcbTWkbRWdv6vtMBQbr9+rew+0iksO+giZw2inGcKNqtfB/2ddJc5rCKe3UmoGYkC0ekEJ4diRUAlgI8WiBKT3gmrpKXeyiW/i5pd5EMPWvgb+FY2pfjOS8c4/0CfNO2Omu3HW7tH2eA7fN8zYzhKKC+SF85wqrclvKdtKncnDlVKTFJW6rSWQiieiVNHgJuT7eDdIbysTlykaGzC9HgdwbL5pLH/uSXgq3zoEBZoNsk5Aq3w8caWeaaq=="
                .toByteArray()
            // swap the case of every ASCII letter
            for (i in bytes.indices) {
                // Uppercase 65–90 shifts by 32 up to lowercase and 97–122 shifts down; digits,
                // '+', '/' and '=' are left as they are.
                if (bytes[i] in 65..90) {
                    bytes[i] = (bytes[i] - 65 + 97).toByte()
                } else if (bytes[i] in 97..122) {
                    bytes[i] = (bytes[i] - 97 + 65).toByte()
                }
            }
            String(bytes)
        }
        val helper = IabHelper(manager.fragment.requireContext(), publicKey)
        manager.mHelper = helper
        try {
            // The callback writes setupSupported; if it has not run by the time startSetup
            // returns, the flag keeps its initial true.
            helper.startSetup { result -> setupSupported = result.isSuccess }
        } catch (e: Exception) {
            // A setup that throws is only logged; setupSupported is left unchanged.
            Log.i("tag", "maybe bazaar installed on device after galleria")
        }
        // Copied once here; the buy button reads purchaseSupported on each click.
        purchaseSupported = setupSupported

        binding.buyButton.setOnClickListener {
            if (purchaseSupported) {
                billing.showSkus()
            }
        }

        viewModel.purchaseRequest.observe(viewLifecycleOwner, EventObserver { sku: String ->
            val iabHelper = billing.mHelper
            // A request that arrives while another purchase flow is in progress is dropped without
            // any listener call.
            if (!iabHelper.asyncInProgress) {
                val activity: ComponentActivity = billing.fragment.requireActivity()
                val requestCode = billing.requestCode
                val listener = billing.purchaseListener
                val payload = UserSettings.getPurchasePayload()
                iabHelper.checkSetupDone("launchPurchaseFlow")
                iabHelper.flagStartAsync("launchPurchaseFlow")
                try {
                    // Asks API version 3 for an in-app buy intent for this SKU, passing the stored
                    // payload.
                    val bundle = iabHelper.service.getBuyIntent(3, iabHelper.context.packageName, sku, "inapp", payload)
                    val response = iabHelper.getResponseCodeFromBundle(bundle)
                    // A nonzero response means there is no buy intent, so the busy flag is cleared
                    // right away.
                    if (response != 0) {
                        iabHelper.flagEndAsync()
                        val result = IabResult(response, "Unable to buy item")
                        listener?.onIabPurchaseFinished(result, null)
                    } else {
                        val pendingIntent = bundle.getParcelable<PendingIntent>("BUY_INTENT")!!
                        // Stored before launch because onActivityResult compares requestCode, and
                        // handlePurchaseResult uses listener and itemType.
                        iabHelper.requestCode = requestCode
                        iabHelper.listener = listener
                        iabHelper.itemType = "inapp"
                        activity.startIntentSenderForResult(pendingIntent.intentSender, requestCode, Intent(), 0, 0, 0)
                    }
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    // Each failure path clears the busy flag and reports its own code: -1004 when
                    // the intent can't be sent, -1001 on a remote exception.
                    iabHelper.flagEndAsync()
                    val result = IabResult(-1004, "Failed to send intent.")
                    listener?.onIabPurchaseFinished(result, null)
                } catch (e: RemoteException) {
                    e.printStackTrace()
                    iabHelper.flagEndAsync()
                    val result = IabResult(-1001, "Remote exception while starting purchase flow")
                    listener?.onIabPurchaseFinished(result, null)
                }
            }
        })

        // Adds the amount to the cached credit, then writes the profile back, so 500 plus 20000
        // shows and stores 20500.
        viewModel.billingUpdate.observe(viewLifecycleOwner, EventObserver { amount: Int ->
            credit += amount
            val settings = UserSettings
            val profile: Profile = settings.profile
            profile.credit = credit
            // Reassigning the mutated profile passes the updated object back through the
            // UserSettings setter.
            settings.profile = profile
            binding.credit.text = credit.toString()
        })

        // Opens the URL in whichever activity handles ACTION_VIEW for it.
        viewModel.openUrl.observe(viewLifecycleOwner, EventObserver { url: String ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        })
    }
}
