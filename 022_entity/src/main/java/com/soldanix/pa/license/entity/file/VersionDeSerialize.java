/*
 * Package-private Jackson deserializer named on Version: it reads the token as text and maps it
 * with parseVersion, so MINI, once written out as its description, reads back as UNREGISTERED.
 */
package com.soldanix.pa.license.entity.file;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

/**
 * @description: 枚举版本反序列化
 */
class VersionDeSerialize extends JsonDeserializer<Version> {
    @Override
    public Version deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        return Version.parseVersion(jsonParser.getValueAsString());
    }
}
