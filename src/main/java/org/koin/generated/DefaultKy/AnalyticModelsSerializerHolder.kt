/*
 * Builds the kotlinx.serialization serializer for the sealed AnalyticModels hierarchy, so that any
 * of its listed subclasses can be encoded and decoded through the base type. The file-wide
 * suppression lets the code reference declarations that the compiler would otherwise reject as not
 * visible. Each serializer() call creates a new SealedClassSerializer, and no instance is cached.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package org.koin.generated.DefaultKy

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

object AnalyticModelsSerializerHolder {
    /**
     * The class array and the serializer array are paired by index, so a subclass added or moved
     * in one must sit at the same position in the other. SealedClassSerializer rejects arrays of
     * different lengths. A subtype that is not listed here cannot be handled polymorphically by
     * this serializer. The string is the base descriptor's serial name, and the empty last array
     * means there are no class annotations.
     */
    fun serializer(): KSerializer<AnalyticModels> = SealedClassSerializer(
        "sid.sdk.global.analytics.models.AnalyticModels",
        AnalyticModels::class,
        arrayOf(
            AnalyticModels.AnalyticAuth::class,
            AnalyticModels.AnalyticProfits::class,
            AnalyticModels.AuthResultModel::class,
            AnalyticModels.ButtonBlocked::class,
            AnalyticModels.ButtonClickEvent::class,
            AnalyticModels.ButtonShow::class,
            AnalyticModels.CustomElementElk::class,
            AnalyticModels.ErrorEvent::class,
            AnalyticModels.HotKeyEvent::class,
            AnalyticModels.LogUIDAuth::class,
            AnalyticModels.LogZIDAuth::class,
            AnalyticModels.NativeWebViewForAuth::class,
            AnalyticModels.PayloadAlpha::class,
            AnalyticModels.OpenWebViewForAuth::class,
            AnalyticModels.OtherAuth::class,
            AnalyticModels.PopupErrorEvent::class,
            AnalyticModels.PopupEvent::class,
            AnalyticModels.ProfitsEvent::class,
            AnalyticModels.PayloadCharlie::class,
            AnalyticModels.UserInfoEvent::class,
            AnalyticModels.PayloadFoxtrot::class,
        ),
        arrayOf(
            AnalyticModels.AnalyticAuth.`$serializer`,
            AnalyticModels.AnalyticProfits.`$serializer`,
            AnalyticModels.AuthResultModel.`$serializer`,
            AnalyticModels.ButtonBlocked.`$serializer`,
            AnalyticModels.ButtonClickEvent.`$serializer`,
            AnalyticModels.ButtonShow.`$serializer`,
            AnalyticModels.CustomElementElk.`$serializer`,
            AnalyticModels.ErrorEvent.`$serializer`,
            AnalyticModels.HotKeyEvent.`$serializer`,
            AnalyticModels.LogUIDAuth.`$serializer`,
            AnalyticModels.LogZIDAuth.`$serializer`,
            AnalyticModels.NativeWebViewForAuth.`$serializer`,
            AnalyticModels.PayloadAlpha.`$serializer`,
            AnalyticModels.OpenWebViewForAuth.`$serializer`,
            AnalyticModels.OtherAuth.`$serializer`,
            AnalyticModels.PopupErrorEvent.`$serializer`,
            AnalyticModels.PopupEvent.`$serializer`,
            AnalyticModels.ProfitsEvent.`$serializer`,
            AnalyticModels.PayloadCharlie.`$serializer`,
            AnalyticModels.UserInfoEvent.`$serializer`,
            AnalyticModels.PayloadFoxtrot.`$serializer`,
        ),
        emptyArray(),
    )
}
