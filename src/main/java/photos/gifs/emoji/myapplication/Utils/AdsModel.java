/*
 * Holds one ad configuration record that Gson maps from a JSON response, one field per key named
 * in its SerializedName annotation. Each field is exposed through a plain getter and setter.
 * CustomInterstitialAds reads adtype to pick which network's interstitial to load, and reads the
 * matching key field for its unit id. Every field carries Expose, so a Gson instance built to
 * require that annotation still reads and writes all of them.
 */
package photos.gifs.emoji.myapplication.Utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsModel {

  /**
   * JSON key names are fixed by SerializedName. Renaming a Java field leaves the wire format
   * unchanged, but editing an annotation string changes which JSON key fills the field.
   */
  @SerializedName("id")
  @Expose
  private String id;
  @SerializedName("app_id")
  @Expose
  private String appId;
  @SerializedName("banner_key")
  @Expose
  private String bannerKey;
  /**
   * Read as the AdMob interstitial unit id when adtype is exactly "admob".
   */
  @SerializedName("interstitial_key")
  @Expose
  private String interstitialKey;
  @SerializedName("rewarded")
  @Expose
  private String rewarded;
  @SerializedName("fb_native")
  @Expose
  private String fbNative;
  @SerializedName("fb_native_banner")
  @Expose
  private String fbNativeBanner;
  /**
   * Read as the Facebook interstitial placement id when adtype is "facebook" or the empty string.
   */
  @SerializedName("fb_interstitial")
  @Expose
  private String fbInterstitial;
  @SerializedName("fb_banner")
  @Expose
  private String fbBanner;
  @SerializedName("fb_medium_rectangle")
  @Expose
  private String fbMediumRectangle;
  @SerializedName("package_name")
  @Expose
  private String packageName;
  @SerializedName("created_at")
  @Expose
  private String createdAt;
  @SerializedName("updated_at")
  @Expose
  private String updatedAt;
  @SerializedName("status")
  @Expose
  private String status;
  /**
   * A primitive int, so when the JSON omits "counter" or sends null, Gson leaves it at 0 rather
   * than null.
   */
  @SerializedName("counter")
  @Expose
  private int counter;
  @SerializedName("image")
  @Expose
  private String image;
  @SerializedName("redirect_url")
  @Expose
  private String redirectUrl;
  @SerializedName("native_key")
  @Expose
  private String nativeKey;
  /**
   * Compared case-sensitively with "facebook", "" and "admob" when interstitials load. Any other
   * value, such as "Facebook", matches no branch and loads nothing.
   */
  @SerializedName("adtype")
  @Expose
  private String adtype;
  @SerializedName("tc")
  @Expose
  private String tc;
  /**
   * A boxed Integer, unlike counter, so it stays null when the JSON omits "success", and an absent
   * value stays distinguishable from 0.
   */
  @SerializedName("success")
  @Expose
  private Integer success;

  /**
   * Takes all twenty-one fields in declaration order, each stored unchanged. Every field also has
   * a setter, so an instance stays mutable after construction.
   */
  public AdsModel(String id, String appId, String bannerKey, String interstitialKey, String rewarded, String fbNative, String fbNativeBanner, String fbInterstitial, String fbBanner, String fbMediumRectangle, String packageName, String createdAt, String updatedAt, String status, int counter, String image, String redirectUrl, String nativeKey, String adtype, String tc, Integer success) {
    this.id = id;
    this.appId = appId;
    this.bannerKey = bannerKey;
    this.interstitialKey = interstitialKey;
    this.rewarded = rewarded;
    this.fbNative = fbNative;
    this.fbNativeBanner = fbNativeBanner;
    this.fbInterstitial = fbInterstitial;
    this.fbBanner = fbBanner;
    this.fbMediumRectangle = fbMediumRectangle;
    this.packageName = packageName;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.status = status;
    this.counter = counter;
    this.image = image;
    this.redirectUrl = redirectUrl;
    this.nativeKey = nativeKey;
    this.adtype = adtype;
    this.tc = tc;
    this.success = success;
  }

  /**
   * Getters return the stored reference directly and setters overwrite it with no checks, so null
   * or empty strings pass straight through to callers.
   */
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public String getBannerKey() {
    return bannerKey;
  }

  public void setBannerKey(String bannerKey) {
    this.bannerKey = bannerKey;
  }

  public String getInterstitialKey() {
    return interstitialKey;
  }

  public void setInterstitialKey(String interstitialKey) {
    this.interstitialKey = interstitialKey;
  }

  public String getRewarded() {
    return rewarded;
  }

  public void setRewarded(String rewarded) {
    this.rewarded = rewarded;
  }

  public String getFbNative() {
    return fbNative;
  }

  public void setFbNative(String fbNative) {
    this.fbNative = fbNative;
  }

  public String getFbNativeBanner() {
    return fbNativeBanner;
  }

  public void setFbNativeBanner(String fbNativeBanner) {
    this.fbNativeBanner = fbNativeBanner;
  }

  public String getFbInterstitial() {
    return fbInterstitial;
  }

  public void setFbInterstitial(String fbInterstitial) {
    this.fbInterstitial = fbInterstitial;
  }

  public String getFbBanner() {
    return fbBanner;
  }

  public void setFbBanner(String fbBanner) {
    this.fbBanner = fbBanner;
  }

  public String getFbMediumRectangle() {
    return fbMediumRectangle;
  }

  public void setFbMediumRectangle(String fbMediumRectangle) {
    this.fbMediumRectangle = fbMediumRectangle;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getCounter() {
    return counter;
  }

  public void setCounter(int counter) {
    this.counter = counter;
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public String getRedirectUrl() {
    return redirectUrl;
  }

  public void setRedirectUrl(String redirectUrl) {
    this.redirectUrl = redirectUrl;
  }

  public String getNativeKey() {
    return nativeKey;
  }

  public void setNativeKey(String nativeKey) {
    this.nativeKey = nativeKey;
  }

  public String getAdtype() {
    return adtype;
  }

  public void setAdtype(String adtype) {
    this.adtype = adtype;
  }

  public String getTc() {
    return tc;
  }

  public void setTc(String tc) {
    this.tc = tc;
  }

  public Integer getSuccess() {
    return success;
  }

  public void setSuccess(Integer success) {
    this.success = success;
  }

}
