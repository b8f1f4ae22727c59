/*
 * Package-private Jackson serializer named on Version: it writes the constant's description, so
 * FLAGSHIP becomes its description text, which parseVersion turns back into FLAGSHIP.
 */
package com.soldanix.pa.license.entity.file;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

/**
 * @description: 枚举版本序列化
 */
class VersionSerialize extends JsonSerializer<Version> {
    @Override
    public void serialize(Version version, JsonGenerator jsonGenerator, SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeString(version.toString());
    }
}
