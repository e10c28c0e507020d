/*
 * Stand-in for the Kernal (Wintone) SmartVision OCR SDK, which no registry serves and whose
 * engine is native and licence-bound: the recognition templates (read from the SDK's
 * configuration): the VIN template, whose one field is the VIN strip across the middle of the
 * frame.
 */
package com.kernal.smartvisionocr.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KernalLSCXMLInformation {
    public List<Template> template = new ArrayList<>();
    public HashMap<String, List<FieldType>> fieldType = new HashMap<>();

    public static class Template {
        public String templateType;
        public String templateName;
    }

    public static class FieldType {
        public String name;
        public String type;
        public String ocrId;
        public float leftPointX;
        public float leftPointY;
        public float width;
        public float height;
    }

    /** The templates the app scans with: the VIN on a phone camera. */
    public static KernalLSCXMLInformation vin(boolean landscape) {
        KernalLSCXMLInformation info = new KernalLSCXMLInformation();
        Template vin = new Template();
        vin.templateType = "SV_ID_VIN_MOBILE";
        vin.templateName = "VIN码";
        info.template.add(vin);
        FieldType field = new FieldType();
        field.name = "VIN码";
        field.type = "VIN";
        field.ocrId = "SV_ID_VIN_MOBILE";
        field.leftPointX = landscape ? 0.1f : 0.05f;
        field.leftPointY = landscape ? 0.4f : 0.45f;
        field.width = landscape ? 0.8f : 0.9f;
        field.height = landscape ? 0.14f : 0.08f;
        List<FieldType> fields = new ArrayList<>();
        fields.add(field);
        info.fieldType.put(vin.templateType, fields);
        return info;
    }
}
