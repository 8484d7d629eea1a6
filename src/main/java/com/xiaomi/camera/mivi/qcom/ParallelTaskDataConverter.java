/*
 * Rebuilds a ParallelTaskData object from JSON text stored as an XMP item inside a saved thumbnail
 * JPEG. readParallelTaskDataFromSmallJpeg resolves the thumbnail through getThumbnailPath, pulls
 * the "paralleldata" bytes out of it and passes the parsed JSONObject to parallelTaskDataFromJson,
 * which creates an empty instance reflectively. fillMemberVariables then writes each JSON value
 * into the same-named declared field, converting the string by the field's runtime type: parsing
 * for numbers and booleans, Base64 for byte arrays and bitmaps, Parcel bytes for Android geometry
 * and Location, Gson for some collections, and parseTypedValue for nested objects, which recurses
 * back into fillMemberVariables. Every conversion helper is static; the singleton instance only
 * owns a map and a lock.
 */
package com.xiaomi.camera.mivi.qcom;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.params.MeteringRectangle;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Size;

import com.android.camera.db.DbRepository;
import com.android.camera.db.element.SaveTask;
import com.android.camera.log.Log;
import com.android.camera.storage.Storage;
import com.android.camera.storage.util.ScopedStorageUtil;
import com.camerainfra.xmp.XmpHelper;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.xiaomi.camera.core.ParallelTaskData;
import android.os.SystemProperties;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class ParallelTaskDataConverter {

    /**
     * Read once at class load from a system property, default false; when true it turns on per-key
     * and per-constructor logging of names, field types and the full value text, including decoded
     * JSON.
     */
    public static final boolean debug = SystemProperties.getBoolean("parallel.task.data.converter.debug", false);

    private static final String TAG = "ParallelTaskDataConverter";

    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly constructed
     * converter to another thread.
     */
    public static volatile ParallelTaskDataConverter instance;

    /**
     * Concurrent map from string keys to ParallelItem values, created once per converter in the
     * constructor.
     */
    private final ConcurrentHashMap<String, ParallelItem> taskDataMap;
    private final ReentrantLock        lock = new ReentrantLock();

    public ParallelTaskDataConverter() {
        taskDataMap = new ConcurrentHashMap<>();
    }

    /**
     * Lazily creates the shared converter; the second null check inside the class lock keeps two
     * racing callers from each creating one.
     */
    public static ParallelTaskDataConverter getInstance() {
        if (null == instance) {
            synchronized (ParallelTaskDataConverter.class) {
                if (null == instance) {
                    instance = new ParallelTaskDataConverter();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a ParallelTaskData through its declared no-argument constructor, made accessible
     * first so a non-public one still works; any reflection failure is rethrown unchecked, and the
     * fields are then filled from jsonObject.
     */
    public static ParallelTaskData parallelTaskDataFromJson(Context context, JSONObject jsonObject) {
        ParallelTaskData taskData;
            Constructor<ParallelTaskData> cons;
        try {
            cons = ParallelTaskData.class.getDeclaredConstructor();
            cons.setAccessible(true);
            taskData = cons.newInstance();
        } catch (IllegalAccessException | InstantiationException | NoSuchMethodException |
                 InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        fillMemberVariables(context, taskData, jsonObject);
        return taskData;
    }

    /**
     * Turns text of the form "Type_<class name>_<json>" into an object and returns null without
     * the "Type_" prefix or when no constructor succeeds. Example: "Type_class
     * com.example.Foo_{"w":"3"}" gives class com.example.Foo and field JSON {"w":"3"}. Malformed
     * JSON in the last part is rethrown as a RuntimeException.
     */
    public static Object parseTypedValue(Context context, String valueString) {
        if (!valueString.startsWith("Type_")) {
            return null;
        }

        String valueType;
        String value;
        // Starting after the first space drops the "class " word that Class.toString prints before
        // a name, and the class name ends at the next underscore.
        int start = valueString.indexOf(" ") + 1;
        int end = valueString.indexOf("_", start);
        valueType = valueString.substring(start, end);
        value = valueString.substring(end + 1);
        Object obj;
        try {
            // A null here means every constructor failed with placeholder arguments.
            obj = createConfusionTypeInstance(valueType);
            if (null == obj) {
                String msg = "analysis confusion type member, instance is null";
                Log.i(TAG, msg);
                return null;
            }
            JSONObject jsonData = new JSONObject(value);
            // Recursion: the new object's own fields are filled exactly like the top-level task
            // data, which is how nested typed values are rebuilt.
            fillMemberVariables(context, obj, jsonData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return obj;
    }

    /**
     * Loads the class by name and tries its declared constructors in the order reflection returns
     * them, feeding each placeholder arguments; the first one that returns an object wins. A
     * failing constructor, including an access error on a non-public one since none is made
     * accessible, is logged and the next is tried. Returns null if all fail; an unknown class name
     * is rethrown as a RuntimeException.
     */
    public static Object createConfusionTypeInstance(String type) {
        Class<?> cls;
        Constructor<?>[] constructors;
        try {
            cls = Class.forName(type);
            constructors = cls.getDeclaredConstructors();
            Object obj = null;
            for (int i = 0; i < constructors.length; i++) {
                Constructor<?> constructor = constructors[i];
                try {
                    if (debug) {
                        Log.d(TAG, "createConfusionTypeInstance, type " + type + ", constructor[" + i + "]: " + constructor);
                    }
                    Parameter[] parameters = constructor.getParameters();
                    Object[] args = new Object[parameters.length];
                    for (int pIndex = 0; pIndex < parameters.length; pIndex++) {
                        Object arg = null;
                        // Matching is on Class.toString text: primitives print as their bare name
                        // ("int") and classes with a "class " prefix, so each case lists both
                        // forms.
                        String pType = parameters[pIndex].getType().toString();
                        // Placeholder arguments so that any constructor can be invoked
                        switch (pType) {
                            case "int":
                            case "class java.lang.Integer":
                                arg = 0;
                                break;
                            case "float":
                            case "class java.lang.Float":
                                arg = 0f;
                                break;
                            case "double":
                            case "class java.lang.Double":
                                arg = 0D;
                                break;
                            case "short":
                            case "class java.lang.Short":
                                arg = (short)0;
                                break;
                            case "long":
                            case "class java.lang.Long":
                                arg = 0L;
                                break;
                            case "byte":
                            case "class java.lang.Byte":
                                arg = (byte)0;
                                break;
                            case "char":
                            case "class java.lang.Character":
                                arg = '0';
                                break;
                            case "boolean":
                            case "class java.lang.Boolean":
                                arg = false;
                                break;
                            case "class java.lang.String":
                                arg = "str";
                                break;
                            case "class android.util.Size":
                                arg = new Size(0, 0);
                                break;
                            // Any other parameter type, such as an arbitrary object, receives
                            // null.
                            default:
                                break;
                        }
                        args[pIndex] = arg;
                        if (debug) {
                            Log.d(TAG, "createConfusionTypeInstance, constructor's parameter[" + pIndex + "]: " + pType + ", initArgs[" + pIndex + "]: " + args[pIndex]);
                        }
                    }
                    // In parseTypedValue this placeholder state is then overwritten by
                    // fillMemberVariables.
                    obj = constructor.newInstance(args);
                } catch (Throwable t) {
                    Log.w(TAG, "create confusion type instance, type: " + type + ", index: " + i + ", t:", t);
                }
                // Stops at the first constructor that produced an object; after a failure obj is
                // still null, so the loop moves on.
                if (null != obj) {
                    break;
                }
            }
            return obj;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 此方法用于反射类对象的成员变量，然后将json中的相同key的数据存储进去，json支持多级
     * @param obj 反射的类实例
     * @param jsonObject 携带数据的json对象
     */
    public static void fillMemberVariables(Context context, Object obj, JSONObject jsonObject) {
        // Each value is first read as a string and then converted according to the type of the
        // field with the same name as the key.
        for (Iterator<String> it = jsonObject.keys(); it.hasNext(); ) {
            String name = it.next();
            String value = null;
            Object objValue = null;
            try {
                if (null == name) {
                    Log.d(TAG, "get json string value, json: " + jsonObject + ", key: " + name);
                } else {
                    // getString also returns text for numbers and booleans; a missing or
                    // unreadable value is logged and leaves objValue null.
                    value = jsonObject.getString(name);
                    objValue = value;
                }
            } catch (JSONException e) {
                Log.w(TAG, "get json string value, e: " + e + ", key: " + name);
            }
            if (debug) {
                Log.d(TAG, "jsonToMemberVariable name: " + name + ", value: " + value);
            }
            // Keys with no readable value are skipped and their field keeps its current value.
            if (null == objValue) {
                continue;
            }

            try {
                // getDeclaredField looks only at obj's exact class, not its superclasses, so a key
                // for an inherited or absent field throws NoSuchFieldException, which is logged at
                // the bottom before the loop goes on.
                Field field = obj.getClass().getDeclaredField(name);
                field.setAccessible(true);
                // The switch keys on Class.toString text: "int" for primitives, "class
                // java.lang.Integer" for boxed types, and "class [B" and "class [I" for byte[] and
                // int[].
                String fieldType = field.getType().toString();
                if (debug) {
                    Log.d(TAG, "assignClassMemberVariable name: " + name + ", value: " + value + ", fieldType: " + fieldType);
                }
                // Cases ending in break leave the converted value in objValue for the shared
                // field.set after the switch; cases ending in continue have already set the field
                // or chose to skip it. Parse errors such as NumberFormatException are not caught
                // here and leave this method.
                switch (fieldType) {
                    case "int":
                        objValue = Integer.parseInt(value);
                        break;
                    case "class java.lang.Integer":
                        objValue = Integer.valueOf(value);
                        break;
                    case "boolean":
                        // Any text other than "true" in any letter case gives false, e.g. "1"
                        // becomes false.
                        objValue = Boolean.parseBoolean(value);
                        break;
                    case "class java.lang.Boolean":
                        objValue = Boolean.valueOf(value);
                        break;
                    case "short":
                        objValue = Short.parseShort(value);
                        break;
                    case "class java.lang.Short":
                        objValue = Short.valueOf(value);
                        break;
                    case "float":
                        objValue = Float.parseFloat(value);
                        break;
                    case "class java.lang.Float":
                        objValue = Float.valueOf(value);
                        break;
                    case "double":
                        objValue = Double.parseDouble(value);
                        break;
                    case "class java.lang.Double":
                        objValue = Double.valueOf(value);
                        break;
                    case "byte":
                        objValue = Byte.parseByte(value);
                        break;
                    case "class java.lang.Byte":
                        objValue = Byte.valueOf(value);
                        break;
                    case "class java.lang.String":
                        // Strings need no conversion and are stored as read.
                        field.set(obj, objValue);
                        continue;
                    case "long":
                        objValue = Long.parseLong(value);
                        break;
                    case "class java.lang.Long":
                        objValue = Long.valueOf(value);
                        break;
                    case "char":
                    case "class java.lang.Character":
                        // Only the first character is kept, so "ab" stores 'a'.
                        objValue = value.charAt(0);
                        break;
                    case "class android.util.Size":
                        // Size.parseSize expects width and height separated by x or *, e.g.
                        // "4000x3000" becomes a 4000 by 3000 Size.
                        objValue = Size.parseSize(value);
                        break;
                    case "class [B": {
                        Base64.Decoder decoder = Base64.getDecoder();
                        // The text is standard Base64 and the decoded bytes become the array
                        // itself.
                        objValue = decoder.decode(value);
                        break;
                    }
                    case "class [I": {
                        Type type = new TypeToken<int[]>() {
                        }.getType();
                        // Gson reads a JSON array such as "[1,2,3]" into an int[] through
                        // gsonFromJson.
                        objValue = (int[]) gsonFromJson(value, type);
                        field.set(obj, objValue);
                        continue;
                    }
                    case "class android.graphics.Rect":
                        // The text is Base64 of raw Parcel bytes holding a parcelable;
                        // unmarshallParcelable rebuilds it with the context's class loader, as for
                        // RectF, PointF and Location below.
                        objValue = (Rect) unmarshallParcelable(context.getClassLoader(), value);
                        field.set(obj, objValue);
                        continue;
                    case "class android.graphics.RectF":
                        objValue = (RectF) unmarshallParcelable(context.getClassLoader(), value);
                        field.set(obj, objValue);
                        continue;
                    case "class android.graphics.PointF":
                        objValue = (PointF) unmarshallParcelable(context.getClassLoader(), value);
                        field.set(obj, objValue);
                        continue;
                    case "class android.graphics.Bitmap": {
                        Base64.Decoder decoder = Base64.getDecoder();
                        byte[] bytes = decoder.decode(value);
                        // decodeByteArray returns null for bytes it can't decode, and that null is
                        // stored in the field.
                        objValue = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        field.set(obj, objValue);
                        continue;
                    }
                    case "class android.location.Location":
                        objValue = (Location) unmarshallParcelable(context.getClassLoader(), value);
                        field.set(obj, objValue);
                        continue;
                    case "class android.hardware.camera2.params.MeteringRectangle":
                        try {
                            // A metering rectangle arrives as a JSON object whose "rect" entry is
                            // Base64 Parcel bytes of a Rect and whose "weight" entry is an int;
                            // both are combined into a new MeteringRectangle.
                            JSONObject jsonData = new JSONObject(value);
                            String rectString = (String) jsonData.get("rect");
                            objValue = unmarshallParcelable(context.getClassLoader(), rectString);
                            int weight = jsonData.getInt("weight");
                            MeteringRectangle rectangle = new MeteringRectangle((Rect) objValue, weight);
                            field.set(obj, rectangle);
                            continue;
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    case "class java.util.ArrayList": {
                        // The text after the marker "TypeArrayList_" up to the next underscore is
                        // the element type, and the remainder is JSON. Example:
                        // "TypeArrayList_class java.lang.String_["a","b"]" gives element type
                        // "class java.lang.String" and JSON ["a","b"]. Only String elements are
                        // rebuilt; other element types are logged and the field is left unchanged.
                        int typeIndex = value.indexOf("TypeArrayList_") + "TypeArrayList_".length();
                        int end = value.indexOf("_", typeIndex);
                        String valueType = value.substring(typeIndex, end);
                        String json = value.substring(end + 1);
                        if ("class java.lang.String".equals(valueType)) {
                            Type type = new TypeToken<ArrayList<String>>(){}.getType();
                            objValue = (ArrayList<?>) gsonFromJson(json, type);
                            field.set(obj, objValue);
                        } else {
                            String msg = "assign class member variable, fieldType: " + fieldType +
                                    ", valueType: " + valueType + ", value: " + value;
                            Log.w(TAG, msg);
                        }
                        continue;
                    }
                    case "class java.util.concurrent.ConcurrentHashMap": {
                        // Key and value types are read the same way after the "TypeMapKey_" and
                        // "TypeMapValue_" markers, and the JSON starts after the underscore that
                        // ends the value type. Only Long keys with int[] or Rect values get a Gson
                        // type; any other pair is logged and the field is left as it was.
                        int typeIndex = value.indexOf("TypeMapKey_") + "TypeMapKey_".length();
                        int end = value.indexOf("_", typeIndex);
                        String keyType = value.substring(typeIndex, end);

                        typeIndex = value.indexOf("TypeMapValue_") + "TypeMapValue_".length();
                        end = value.indexOf("_", typeIndex);
                        String valueType = value.substring(typeIndex, end);
                        String json = value.substring(end + 1);
                        Type type;
                        if ("class java.lang.Long".equals(keyType) && "class [I".equals(valueType)) {
                            type = new TypeToken<ConcurrentHashMap<Long, int[]>>(){}.getType();
                        } else if ("class java.lang.Long".equals(keyType) && "class android.graphics.Rect".equals(valueType)) {
                            type = new TypeToken<ConcurrentHashMap<Long, Rect>>(){}.getType();
                        } else {
                            String msg = "assign class member variable, fieldType: " + fieldType +
                                    ", keyType: " + keyType + ", valueType: " + valueType + ", value: " + value;
                            Log.w(TAG, msg);
                            continue;
                        }
                        // Gson converts the JSON object's string keys to Long, e.g. {"5":[1,2]}
                        // gives key 5L mapped to an int[] holding 1 and 2.
                        objValue = (ConcurrentHashMap<?, ?>) gsonFromJson(json, type);
                        field.set(obj, objValue);
                        continue;
                    }
                    default:
                        // Fallback for nested objects: the value must be typed text whose class is
                        // assignable to the field's declared type, and parseTypedValue then builds
                        // and fills it.
                        objValue = isTypedValueOf(value, field.getType()) ? parseTypedValue(context, value) : null;
                        if (null != objValue) {
                            break;
                        }
                        String msg = "assign class member variable, value object is null, fieldType: " + fieldType +
                                ", name: " + name + ", value: " + value;
                        Log.w(TAG, msg);
                        continue;
                }
                // Field.set unboxes the wrapper objects produced above when the field is
                // primitive.
                field.set(obj, objValue);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e(TAG, "assign class member variable, e: ", e);
            }
        }
    }

    /**
     * Checks the same "Type_" layout as parseTypedValue, but loads the named class without running
     * its static initializers and accepts it only if it can be assigned to fieldType, so a
     * mismatched or unloadable class gives false instead of throwing.
     */
    private static boolean isTypedValueOf(String valueString, Class<?> fieldType) {
        if (!valueString.startsWith("Type_")) {
            return false;
        }
        int start = valueString.indexOf(" ") + 1;
        int end = valueString.indexOf("_", start);
        // No underscore after the class name means there is no JSON part, so the text is rejected.
        if (end < 0) {
            return false;
        }
        String valueType = valueString.substring(start, end);
        try {
            Class<?> cls = Class.forName(valueType, false, ParallelTaskDataConverter.class.getClassLoader());
            return fieldType.isAssignableFrom(cls);
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * Builds the picture's absolute path under Storage.DIRECTORY, finds its thumbnail and reads
     * the "paralleldata" XMP item from it. Returns null when the thumbnail path, the file or the
     * item is missing, or when the JSON can't be converted.
     */
    public static ParallelTaskData readParallelTaskDataFromSmallJpeg(Context context, String pictureName) {
        Log.d(TAG, "read parallel task data from small jpeg, pictureName: " + pictureName);
        long startMs = System.currentTimeMillis();
        String thumbnailFilePath = Storage.DIRECTORY + "/" + pictureName;
        Path thumbnailPath = getThumbnailPath(context, thumbnailFilePath);
        if (thumbnailPath == null) {
            String msg = "read parallel task data, thumbnail path is null.";
            Log.i(TAG, msg);
            return null;
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(thumbnailPath.toFile());
        } catch (FileNotFoundException e) {
            Log.e(TAG, "read parallel task data, get input stream from thumbnail, path: " + thumbnailPath, e);
        }
        if (null == inputStream) {
            Log.d(TAG, "read parallel task data, input stream is null.");
            return null;
        }
        XmpHelper.XmpMetaContent xmpMetaContentRefParallelTaskData = new XmpHelper.XmpMetaContent();
        xmpMetaContentRefParallelTaskData.name = "paralleldata";
        // The helper gets a content holder with only its name set; whatever bytes it leaves in
        // data are read after the stream is closed.
        XmpHelper.extractXMPMetaAndFillData(inputStream, new XmpHelper.XmpMetaContent[]{
                xmpMetaContentRefParallelTaskData
        });
        try {
            // A close failure is only logged, so data already extracted is still used.
            inputStream.close();
        } catch (Throwable t) {
            Log.e(TAG, "close silently, t:", t);
        }

        byte[] xmpParallelTaskData = xmpMetaContentRefParallelTaskData.data;
        if (null == xmpParallelTaskData || 0 == xmpParallelTaskData.length) {
            Log.d(TAG, "read parallel task data, xmp parallel task data is empty.");
            return null;
        }
        Base64.Encoder encoder = Base64.getEncoder();
        // The payload is Base64-encoded here and decoded again below, so jsonString ends up as the
        // raw XMP bytes read as text in the platform default charset.
        String string = encoder.encodeToString(xmpParallelTaskData);

        if (debug) {
            Log.d(TAG, "stringToParallelTaskData string.len: " + string.length() +
                    ", string: " + string);
        }
        ParallelTaskData data = null;
        if (TextUtils.isEmpty(string)) {
            Log.i(TAG, "string to parallel task data, string is empty");
        } else {
            Base64.Decoder decoder = Base64.getDecoder();
            byte[] bytes = decoder.decode(string);
            String jsonString = new String(bytes);
            if (debug) {
                Log.d(TAG, "stringToParallelTaskData decode string.len: " + jsonString.length() +
                        ", string: " + jsonString);
            }
            try {
                // Any exception from building or filling the object, including number parse errors
                // thrown by fillMemberVariables, is caught and logged here and leaves data null.
                data = parallelTaskDataFromJson(context, new JSONObject(jsonString));
            } catch (Exception e) {
                Log.w(TAG, "string to parallel task data, e: " + e +
                                ", len: " + jsonString.length() +
                                ", data str: " + jsonString);
            }
            Log.d(TAG, "string to parallel task data, parallel task data: " + data);
        }
        if (null != data) {
            // Set only on success, so any non-null result returned here carries this flag.
            data.setReadFromSmallJpeg(true);
        }
        Log.d(TAG, "read parallel task data, data: " + data + ", time: " + (System.currentTimeMillis() - startMs));
        return data;
    }

    /**
     * Asks ScopedStorageUtil for the thumbnail path first and falls back to the save-task record
     * stored under the same absolute path; returns null when neither gives a non-empty path. The
     * file's existence is not checked.
     */
    public static Path getThumbnailPath(Context context, String absolutePath) {
        String thumbnailFilePath = ScopedStorageUtil.getThumbnailFilePathFor(context, absolutePath);
        if (TextUtils.isEmpty(thumbnailFilePath)) {
            SaveTask task = DbRepository.dbItemSaveTask().getItemByPath(absolutePath);
            Log.d(TAG, "get thumbnail file path, saveTask: " + task);
            if (null != task) {
                thumbnailFilePath = task.getThumbnailPath();
            }
        }
        if (TextUtils.isEmpty(thumbnailFilePath)) {
            return null;
        }
        return Paths.get(thumbnailFilePath);
    }

    /**
     * Declares no members; it is the value type of taskDataMap.
     */
    public static class ParallelItem {
    }

    /**
     * Reads json into an object of typeofT through a lenient Gson reader. Null input returns null,
     * and so does an empty document, which peek reports as EOFException before isEmpty is cleared;
     * reader state errors and other I/O errors surface as JsonSyntaxException.
     */
    public static Object gsonFromJson(String json, Type typeofT) {
        Gson gson = new Gson();
        Object object = null;
        if (json != null) {
            StringReader reader = new StringReader(json);
            JsonReader jsonReader = new JsonReader(reader);
            boolean oldLenient = jsonReader.isLenient();
            jsonReader.setLenient(true);
            boolean isEmpty = true;

            try {
                jsonReader.peek();
                isEmpty = false;
                // A fresh Gson is created on every call, so this method keeps no state between
                // calls.
                TypeAdapter<?> typeAdapter = gson.getAdapter(TypeToken.get(typeofT));
                object = typeAdapter.read(jsonReader);
            } catch (EOFException e) {
                // An empty document yields null; EOF after content is a syntax error
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                AssertionError error = new AssertionError("AssertionError (GSON 2.8.7): " + e.getMessage());
                error.initCause(e);
                throw error;
            } finally {
                // Leniency is restored in finally so the trailing-content check below runs with
                // the reader's original strictness.
                jsonReader.setLenient(oldLenient);
            }

            // Only after a non-null result is the rest of the input checked: leftover text after
            // the value raises JsonIOException, or JsonSyntaxException when the leftover is
            // malformed.
            if (object != null) {
                try {
                    if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonIOException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
            }
        }
        return object;
    }

    public static Parcelable unmarshallParcelable(ClassLoader classLoader, String value) {
        // Invalid Base64 makes decode throw IllegalArgumentException before any parcel is
        // obtained.
        Base64.Decoder decoder = Base64.getDecoder();
        byte[] bytes = decoder.decode(value);

        // Parcel.obtain takes a pooled parcel; unmarshall leaves the read position at the end, so
        // it is reset to 0 before readParcelable reads the class name and builds the object with
        // classLoader. The parcel is recycled only after the object has been read out.
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Parcelable parcelable = parcel.readParcelable(classLoader);
        parcel.recycle();
        return parcelable;
    }

}
