/*
 * Plugs into Retrofit as a converter factory. Request parameters carrying FormField become
 * form-encoded bodies, and all other request bodies go to Gson's JSON converter. Every response is
 * parsed into a BaseFiled envelope in two passes: first the envelope fields, with data held as a
 * raw JsonElement, then that element into the call's declared type. The same Gson instance serves
 * JSON requests and response parsing, while form bodies use a Gson of their own.
 */
package com.evnotra.lib.bznettools;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseFileConverterFactory extends Converter.Factory {

  /**
   * Create an instance using a default {@link Gson} instance for conversion.
   */
  public static BaseFileConverterFactory createDefault() {
    // Uses a Gson with default settings for both JSON request bodies and response parsing.
    return create(new Gson());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static BaseFileConverterFactory create(Gson gson) {
    // A null gson fails here with NullPointerException rather than later, during a call.
    Objects.requireNonNull(gson, "gson == null");
    return new BaseFileConverterFactory(gson);
  }

  private final Gson gson;

  private final GsonConverterFactory gsonConverterFactory;

  private BaseFileConverterFactory(Gson gson) {
    this.gson = gson;
    gsonConverterFactory = GsonConverterFactory.create(gson);
  }

  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Any FormField among the parameter's annotations selects form encoding, whatever the declared
    // parameter type is.
    for (Annotation annotation : parameterAnnotations) {
      if (annotation instanceof FormField) {
        return new FormBodyConverter<>();
      }
    }
    return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
  }

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
      Retrofit retrofit) {
    // Always returns a converter, so converter factories registered after this one are never asked
    // about responses. The given type describes only the data field; the envelope around it is
    // always BaseFiled.
    return new ResponseBodyConverter<>(gson, type);
  }

  /**
   * 因为只有 data 对应不同的类型，用 JsonElement 延迟解析
   */
  private static class BaseFiledX implements Serializable {
    public int error_code;
    public String error_message;
    public int count;
    public JsonElement data;
  }

  private static final class ResponseBodyConverter<T> implements Converter<ResponseBody, BaseFiled<T>> {
    private final Gson gson;
    Type type;

    ResponseBodyConverter(Gson gson, Type type) {
      this.gson = gson;
      this.type = type;
    }

    @Override public BaseFiled<T> convert(ResponseBody value) throws IOException {
      try {
        // string() reads the entire body into memory once; the same text is parsed and also stored
        // in jsonX for logging.
        String responseString = value.string();
        BaseFiledX baseFiledX = gson.fromJson(responseString, BaseFiledX.class);
        // When the response has no data key, baseFiledX.data is null and Gson returns null.
        // ErrorTransformer then turns that into code -2000 if error_code is 0.
        T data = gson.fromJson(baseFiledX.data, type);
        BaseFiled<T> filed = new BaseFiled<>();
        filed.data = data;
        filed.error_code = baseFiledX.error_code;
        filed.error_message = baseFiledX.error_message;
        filed.count = baseFiledX.count;
        filed.jsonX = responseString;
        return filed;
      } catch (Exception e) {
        // Logs the failure together with the ResponseBody's description, then rethrows it
        // unchanged so the error still reaches the caller.
        Log.e(getClass().getSimpleName(), e.toString() + "\n" + value.toString());
        throw e;
      } finally {
        // Closes the body on success and on failure alike.
        value.close();
      }
    }
  }

  /**
   * 使用FormField时，方法参数必须为自定义对象
   */
  private static final class FormBodyConverter<T> implements Converter<T, RequestBody> {
    /**
     * Converts the object to JSON and back into a String map, so each non-null top-level field
     * becomes one form field with its value as text. For example, an object with name "a" and age
     * 3 becomes {"name":"a","age":3}, then the map name→"a", age→"3", then the form fields name=a
     * and age=3.
     */
    @Override public RequestBody convert(T object) throws IOException {
      // A new default Gson is created on each call, so settings on the factory's Gson don't affect
      // form bodies.
      Gson gson = new Gson();
      java.lang.reflect.Type type = new TypeToken<Map<String, String>>() {}.getType();
      Map<String, String> map = gson.fromJson(gson.toJson(object), type);
      FormBody.Builder builder =  new FormBody.Builder();
      for (Map.Entry<String, String> entry : map.entrySet()) {
        builder.add(entry.getKey(), entry.getValue());
      }
      return builder.build();
    }
  }
}
