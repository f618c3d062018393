/*
 * Turns a config string into a blank config object, and JSON elements into frequency, form and
 * targeting objects.
 */
package inapp.core;

import cloud.galvenor.mobile_sdk.models.q_2;

import com.google.gson.k_2;

import p8.d_2;
import p8.e_2;
import p8.h_2;

public interface ConfigDtoDeserializer {
    public h_2 deserializeToConfigDtoBlank(String str);

    public e_2 deserializeToFrequencyDto(k_2 json);

    public d_2 deserializeToInAppFormDto(k_2 json);

    public q_2 deserializeToInAppTargetingDto(k_2 json);
}
