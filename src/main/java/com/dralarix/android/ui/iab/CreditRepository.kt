/*
 * Declares the Retrofit calls for credit packages, bills, payment links, promoted posts and
 * purchase submission. Each call is wrapped in BaseApiCaller.apiCall with an address taken from
 * ApiEndpoints. The service interface has no fixed paths: every method takes its full address
 * through @Url. The repository therefore picks the endpoint for each call, including a different
 * endpoint per market for purchases and package lists.
 */
package com.dralarix.android.ui.iab

import com.dralarix.android.data.model.BasicResponse
import com.dralarix.android.data.model.InAppPurchasePackage
import com.dralarix.android.util.settings.AppSettings
import com.dralarix.wismediaeditor.data.model.ListResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url
import unnamed.ApiEndpoints
import unnamed.BaseApiCaller

/** The credit and payment requests of the server. */
interface CreditService {
    /**
     * Form-encoded POST; a null purchase token leaves the purchase_token field out of the form,
     * since Retrofit skips null field values.
     */
    @FormUrlEncoded
    @POST
    suspend fun submitPurchase(@Url url: String, @Field("sku") sku: String, @Field("package_id") id: Int,
        @Field("purchase_token") token: String?, @Field("bill_id") billId: String): Response<BasicResponse>

    @FormUrlEncoded
    @POST
    suspend fun createBill(@Url url: String, @Field("package_id") id: Int, @Field("market") market: String,
        @Field("payment_id") paymentId: Long?): Response<InAppPurchasePackage.Bill>

    /**
     * The body is returned raw, for the caller to read as text.
     */
    @FormUrlEncoded
    @POST
    suspend fun fetchPaymentUrl(@Url url: String, @Field("package_id") id: String, @Field("payment_id") paymentId: Long?): Response<ResponseBody>

    @GET
    suspend fun fetchBills(@Url url: String): Response<ListResponse<InAppPurchasePackage.Bill>>

    @GET
    suspend fun fetchPromotedPosts(@Url url: String): Response<ListResponse<com.dralarix.database.model.post.Promote>>

    @GET
    suspend fun fetchPackages(@Url url: String, @Query("lang") language: String): Response<InAppPurchasePackage>
}

/**
 * Bills and market purchases of credit: the server verifies each purchase with the market before
 * it adds the credit.
 */
class CreditRepository(private val service: CreditService) : BaseApiCaller() {
    /**
     * A getter, so ApiEndpoints.getInstance() is asked again on every use.
     */
    private val urls get() = ApiEndpoints.getInstance()

    suspend fun submitPurchase(sku: String, id: Int, token: String?, billId: String) =
        apiCall { service.submitPurchase(urls.bazaarCreditUrl, sku, id, token, billId) }

    /**
     * Same request as submitPurchase, sent to myketCreditUrl instead of bazaarCreditUrl.
     */
    suspend fun submitPurchaseAlt(sku: String, id: Int, token: String?, billId: String) =
        apiCall { service.submitPurchase(urls.myketCreditUrl, sku, id, token, billId) }

    suspend fun createBill(item: InAppPurchasePackage.Item, market: String, paymentId: Long?) =
        apiCall { service.createBill(urls.createBillUrl, item.id, market, paymentId) }

    /**
     * The response body is read fully into a String; a ResponseBody can be read only once.
     */
    suspend fun fetchPaymentUrl(id: String, paymentId: Long?): String =
        apiCall { service.fetchPaymentUrl(urls.incCreditUrl, id, paymentId) }.string()

    /** A page of the paid bills; null: the first. */
    suspend fun fetchPayments(url: String?) = apiCall { service.fetchBills(url ?: urls.billsUrl) }

    /** A page of the own promoted posts, from its first URL or the next link of the page before. */
    suspend fun fetchPromotedPosts(url: String) = apiCall { service.fetchPromotedPosts(url) }

    /**
     * The address of the package list depends on AppSettings.isMyket(); language is sent as the
     * lang query parameter.
     */
    suspend fun fetchPackages(language: String, withPayment: Boolean): InAppPurchasePackage =
        apiCall { service.fetchPackages(if (AppSettings.isMyket()) urls.myketPackagesUrl else urls.cafebazaarPackagesUrl, language) }
}
