/*
 * Runs an in-app purchase flow against the credit repository. It loads packages into a state flow,
 * creates a bill for a chosen item, then either submits the store purchase or fetches a payment
 * URL. createBill stores the returned bill id in billId, and startPurchase later sends that id, so
 * a bill should be created before a purchase is submitted. The payment and paymentSkipped fields
 * are read by bill creation, URL fetching and package loading. Results reach the UI through
 * urlEvent, resultEvent and the success and error helpers.
 */
package com.dralarix.android.ui.iab

import android.webkit.URLUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dralarix.android.data.model.InAppPurchasePackage
import com.dralarix.android.util.iap_utils.Purchase
import com.dralarix.android.util.settings.AppSettings
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.BaseViewModel
import unnamed.Event

class PurchaseViewModel(private val creditRepository: CreditRepository, private val analyticService: AnalyticService) : BaseViewModel() {


    private val packageState = MutableStateFlow<InAppPurchasePackage?>(null)
    val packageData: StateFlow<InAppPurchasePackage?> = packageState

    private fun trackPurchase(price: Int) {
        analyticService.track(PurchaseTrackEvent(price))
    }

    /**
     * Returns without doing anything when the purchase has no sku or the id is null. If billId was
     * never set, billId.toString() sends the text "null".
     */
    fun startPurchase(purchase: Purchase, id: Int?) {
        if (purchase.sku == null) {
            return
        }

        if (id != null) {
            viewModelScope.launch {
                safeCall(block = {

                    val response = if (!AppSettings.isMyket()) {
                        creditRepository.submitPurchase(
                            purchase.sku,
                            id,
                            purchase.token,
                            billId.toString()
                        )
                    }else{
                        creditRepository.submitPurchaseAlt(
                            purchase.sku,
                            id,
                            purchase.token,
                            billId.toString()
                        )
                    }

                    if (response.isSuccess) {
                        // On success the event is tracked before the success message and result
                        // event are posted.
                        trackPurchase(id)
                        postSuccess(response.message)
                        resultEvent.postValue(Event(purchase))
                    } else {
                        showErrorMessage(response.message)
                    }

                }, reportErrors = true)
            }
        }

    }

    /**
     * With capacity 1, trySend in createBill does not suspend; if a sku is still buffered and
     * unreceived, the new sku is dropped.
     */
    val purchaseEvents = Channel<String>(1)
    var payment: UserPayment? = null
    var paymentSkipped = false
    /**
     * Overwritten by every bill response, including failed ones.
     */
    var billId: Int? = null

    val urlEvent by lazy { MutableLiveData<Event<String>>() }

    val resultEvent by lazy { MutableLiveData<Event<Purchase>>() }


    /**
     * The market string follows the same store flag as startPurchase. The payment id is omitted
     * when paymentSkipped is true.
     */
    fun createBill(item: InAppPurchasePackage.Item) {
        viewModelScope.launch {

            safeCall(block = {

                val market = if (AppSettings.isMyket()) {
                    "myket"
                } else {
                    "bazaar"
                }
                val bill = creditRepository.createBill(
                    item,
                    market,
                    if (paymentSkipped) null else payment?.id
                )
                billId = bill.id
                if (bill.isSuccess) {
                    purchaseEvents.trySend(item.sku)
                } else {
                    showErrorMessage(bill.message)
                }

            }, reportErrors = true)
        }
    }

    fun requestPaymentUrl(id: Int?) {
        if (id != null) {
            viewModelScope.launch {


                safeCall(block = {
                    val paymentUrl =
                        creditRepository.fetchPaymentUrl(
                            id.toString(),
                            if (paymentSkipped) null else (payment?.id)
                        )

                    AppLogger.logMessage("paymentUrl: $paymentUrl")

                    // The server returns the URL wrapped in quotes
                    val url = paymentUrl.replace("\"", "")
                    if (URLUtil.isValidUrl(url)) {
                        // Quotes are removed anywhere in the string, not only at the ends, before
                        // URLUtil validation.
                        urlEvent.postValue(Event(url))
                    } else {
                        showErrorMessage()
                    }
                }, reportErrors = true)

            }
        }
    }

    /**
     * fetchPackages gets the inverse of paymentSkipped. Unlike the other calls, safeCall here is
     * not given reportErrors = true.
     */
    fun loadPackages() {
        viewModelScope.launch {


            safeCall(block = {
                val language = AppSettings.getLanguage()
                val response =
                    creditRepository.fetchPackages(language, !paymentSkipped)
                packageState.value = response
            })

        }
    }

}
