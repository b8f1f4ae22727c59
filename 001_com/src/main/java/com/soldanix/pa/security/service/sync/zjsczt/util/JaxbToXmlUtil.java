/*
 * Parses an XML string into an instance of the given JAXB class, reading through a StAX stream
 * reader with DTDs and external entities turned off.
 */
package com.soldanix.pa.security.service.sync.zjsczt.util;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class JaxbToXmlUtil {

    /**
     * 将数据字符串转换成为JavaBean
     * @param clazz
     * @param result
     */
    public static Object convertToJaxb(Class clazz, String result) {
        JAXBContext context = null;
        try {
            context = JAXBContext.newInstance(clazz);
            StringReader inReader = new StringReader(result);

            // 关闭DTD和外部实体，防止XXE
            XMLInputFactory xif = XMLInputFactory.newFactory();
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            XMLStreamReader xsr = xif.createXMLStreamReader(inReader);

            Unmarshaller unmar = context.createUnmarshaller();
            // The cast checks the unmarshalled root against clazz, so a root of another type
            // throws ClassCastException, which is not caught here.
            return clazz.cast(unmar.unmarshal(xsr));
        } catch (JAXBException | XMLStreamException e) {
            e.printStackTrace();
        }
        // Any JAXB or stream error is printed and becomes a null return, so callers must check for
        // null.
        return null;
    }

}
