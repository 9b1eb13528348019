/*
 * Builds a SOAP 1.1 envelope by joining strings from a method name and a list of typed properties.
 * It posts the envelope with HttpURLConnection and pulls the result element out of the reply with
 * a namespace-aware DOM parser. Callers chain Builder calls: set the method name, add properties
 * in the order the service expects, then call getResponse. getResponse does the network work, so
 * on Android it must run off the main thread. An HTTP error status or a missing result element
 * becomes an IOException.
 */
package com.support.parser;

import android.content.Context;

import base.utils.CommonVariables;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * A small SOAP client for the operator's service (CommonVariables.SERVICE_URL): it posts one
 * method call with its properties and returns the text of the method's result.
 */
public class SoapHelper {
    public static final String NAMESPACE = "http://tempuri.org/";

    public static class Builder {
        private String methodName;
        /**
         * Sent as the quoted SOAPAction header; it is set by setMethodName(name, true) or by
         * setSoapAction, whichever runs last.
         */
        private String soapAction;
        /**
         * Each entry is {name, value text, xsd type}. Order is kept, so the elements appear in the
         * order they were added.
         */
        private final List<String[]> properties = new ArrayList<>();

        /**
         * @param version the SOAP version code; every caller passes 2, SOAP 1.1, the only version
         *                the service speaks.
         * @param context the caller's context; the request itself needs none.
         */
        public Builder(int version, Context context) {
        }

        /**
         * Leaves any earlier soapAction unchanged.
         */
        public Builder setMethodName(String methodName) {
            this.methodName = methodName;
            return this;
        }

        /** With useDefaultAction, the SOAP action is the namespace followed by the method name. */
        public Builder setMethodName(String methodName, boolean useDefaultAction) {
            this.methodName = methodName;
            if (useDefaultAction) {
                soapAction = NAMESPACE + methodName;
            }
            return this;
        }

        public Builder setSoapAction(String soapAction) {
            this.soapAction = soapAction;
            return this;
        }

        /** type is one of PropertyInfo's classes; it sets the xsd type the value is sent as. */
        public Builder addProperty(String name, Object value, Object type) {
            // Types are compared by identity: Long.class gives long, Integer.class gives int, and
            // anything else, including null, gives string. For example, addProperty("customerId",
            // "cus_1", PropertyInfo.STRING_CLASS) yields the entry {customerId, cus_1, string}.
            String xsd = type == Long.class ? "long" : type == Integer.class ? "int" : "string";
            // String.valueOf turns a null value into the text "null", which is then sent as is.
            properties.add(new String[]{name, String.valueOf(value), xsd});
            return this;
        }

        /** Posts the call and returns the text of <methodName>Result. */
        public String getResponse() throws Exception {
            StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                    .append("<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ")
                    .append("xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">")
                    .append("<soap:Body><").append(methodName).append(" xmlns=\"").append(NAMESPACE).append("\">");
            // Each property becomes an element of the form <name xsi:type="xsd:type">value</name>,
            // for example <customerId xsi:type="xsd:string">cus_1</customerId>. Only values are
            // escaped, not names.
            for (String[] p : properties) {
                body.append('<').append(p[0]).append(" xsi:type=\"xsd:").append(p[2]).append("\">")
                        .append(escape(p[1])).append("</").append(p[0]).append('>');
            }
            body.append("</").append(methodName).append("></soap:Body></soap:Envelope>");

            HttpURLConnection connection = (HttpURLConnection) new URL(CommonVariables.SERVICE_URL).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Allows up to 15 seconds to connect and 30 seconds to read before the call throws
                // a timeout.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                // SOAP 1.1 expects the action wrapped in double quotes.
                connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Reads the body before checking the status. Below 400 it reads the normal stream;
                // otherwise it reads the error stream, which may be null and is then treated as
                // empty.
                byte[] answer = readAll(status < 400 ? connection.getInputStream() : connection.getErrorStream());
                if (status >= 400) {
                    throw new IOException("SOAP call " + methodName + " failed: HTTP " + status);
                }
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                // The "*" namespace matches the result element whatever prefix or namespace the
                // reply uses. Only the first match is taken, and its text content joins all
                // descendant text.
                NodeList result = factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer))
                        .getElementsByTagNameNS("*", methodName + "Result");
                if (result.getLength() == 0) {
                    throw new IOException("SOAP call " + methodName + " returned no result");
                }
                return result.item(0).getTextContent();
            } finally {
                // Runs both on success and on every exception, so the connection is always
                // released.
                connection.disconnect();
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop; the buffer is
                    // never empty, so a read of 0 does not occur.
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
            return out.toByteArray();
        }

        private static String escape(String value) {
            // & is replaced first so that the & of the later &lt; and &gt; is not escaped a second
            // time. Quotes are left as they are, which element text allows.
            return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }
}
