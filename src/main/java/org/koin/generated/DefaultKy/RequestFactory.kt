/*
 * Turns a config response into a cached ConfigEntity, then into a per-partner ConfigModel.
 * buildRequest copies the response and stamps it with the stand and the current time. toSafeConfig
 * lowercases the partner ID and calls resolveUrl, resolveRetries and resolveFlags. Each of these
 * prefers a partner-specific map entry over the global value. Map keys are lowercased before
 * comparison but the ID is not, so callers of the resolve functions must pass an ID that is
 * already lowercase.
 */
package org.koin.generated.DefaultKy

import android.webkit.URLUtil
import java.util.Calendar
import java.util.Locale
import sid.sdk.global.models.StandName

/**
 * When the response has no defaults, the open-in default falls back to ssoOpenIn, then to
 * "browser". cacheTime is the current wall-clock time in milliseconds.
 */
fun ConfigResponse2.buildRequest(stand:StandName):ConfigEntity=ConfigEntity(blackList=this.blackList,sidOidcWebUrl=this.sidOidcWebUrl,oidcUrlMap=this.oidcUrlMap,toggles=this.toggles,versionData=this.versionData,ssoOpenIn=this.ssoOpenIn,defaults=this.defaults?:ConfigDefaults2(defaultOpenIn=this.ssoOpenIn?:"browser"),hostWhiteList=this.hostWhiteList,app2appDialogList=this.app2appDialogList,updateTimeAppToken=this.updateTimeAppToken,updateTimeAppTokenMap=this.updateTimeAppTokenMap,sidWebViewEnabledMap=this.sidWebViewEnabledMap,cacheTime=Calendar.getInstance().getTimeInMillis(),stand=stand)

fun ConfigEntity.resolveUrl(partnerID:String):String{val fallbackUrl=this.stand?.url?:StandName.PROM.url;
val decodedFallback=fallbackUrl.decodeBase64OrEmpty()
// Lookup order is the partner's oidcUrlMap entry, then sidOidcWebUrl, then the decoded stand URL,
// using PROM when no stand is set.
val candidate=this.oidcUrlMap?.entries?.firstOrNull{it.key.lowercase(Locale.ROOT)==partnerID}?.value?:this.sidOidcWebUrl?:decodedFallback
// the candidate is used only when it differs from the stand's URL and is a valid URL
return candidate.takeIf{it!=decodedFallback&&URLUtil.isValidUrl(it)}?:decodedFallback}

/**
 * A partner entry is used only if it parses as an integer. For example, the value "abc" with a
 * null updateTimeAppToken gives 1.
 */
fun ConfigEntity.resolveRetries(partnerID:String):Int=this.updateTimeAppTokenMap?.entries?.firstOrNull{it.key.lowercase(Locale.ROOT)==partnerID}?.value?.toIntOrNull()?:this.updateTimeAppToken?:1

fun ConfigEntity.resolveFlags(partnerID:String):FeatureToggles{val webViewEnabled=this.sidWebViewEnabledMap?.entries?.firstOrNull{it.key.lowercase(Locale.ROOT)==partnerID}?.value?:this.toggles?.sidWebViewEnabled?:false
val toggles=this.toggles
// Stays true whenever the global toggle is on. Otherwise it is true only if the partner appears in
// app2appDialogList, compared in lowercase.
val appToAppLogin=if(toggles==null||!toggles.appToAppLogin)this.app2appDialogList?.map{it.lowercase(Locale.ROOT)}?.contains(partnerID)?:false else true
return if(toggles!=null)toggles.copy(sidWebViewEnabled=webViewEnabled,appToAppLogin=appToAppLogin)else FeatureToggles(sidWebViewEnabled=webViewEnabled,appToAppLogin=appToAppLogin)}

/**
 * Any exception thrown while building the model is caught and returned as null.
 */
fun ConfigEntity.toSafeConfig(partnerID:String):ConfigModel?=runCatching{val key=partnerID.lowercase(Locale.ROOT);
val allowed=this.blackList?:emptySet()
val versionInfo=this.versionData?:VersionSdkData2()
val hosts=this.hostWhiteList?:emptySet()
val resolvedUrl=this.resolveUrl(key)
val resolvedRetries=this.resolveRetries(key)
val openInDefaults=this.defaults?:ConfigDefaults2(defaultOpenIn=this.ssoOpenIn?:"browser")
val enabledFlags=this.resolveFlags(key)
ConfigModel(blacklist=allowed,stand=this.stand?:StandName.PROM,resolvedUrl=resolvedUrl,flags=enabledFlags,versionInfo=versionInfo,openInDefaults=openInDefaults,hostWhiteList=hosts,retryCount=resolvedRetries,cacheTime=this.cacheTime?:-1L)}.getOrNull()
