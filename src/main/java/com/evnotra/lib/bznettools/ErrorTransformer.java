/*
 * Turns a stream of BaseFiled envelopes into a stream of their data values, where every failure
 * ends as a CustomerExection. A transport error is first replaced by an envelope with a numeric
 * code and message, so transport and server errors pass the same check. A nonzero error_code or a
 * null data field then raises CustomerExection carrying the envelope. Each outcome is logged with
 * the call's request, and results are delivered on the Android main thread.
 */
package com.evnotra.lib.bznettools;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;

import org.apache.http.conn.ConnectTimeoutException;

import retrofit2.Call;
import retrofit2.HttpException;

public class ErrorTransformer<T> implements ObservableTransformer<BaseFiled<T>, T> {
	/**
	 * Used only to describe the request in log messages.
	 */
	private Call call;
	/**
	 * Entries here take precedence over the built-in messages for the same code; null means
	 * built-ins only.
	 */
	private Map<Integer, String> errorMessages;

	private Context context;

	/**
	 * Without a context, network availability is never checked, so no error becomes -9998.
	 */
	public ErrorTransformer(Call<Object> call, Map<Integer, String> errorMessageMap) {
		this(call, errorMessageMap, null);
	}

	public ErrorTransformer(Call<Object> call, Map<Integer, String> errorMessageMap, Context context) {
		this.call = call;
		this.errorMessages = errorMessageMap;
		this.context = context;
	}

	@Override
	public ObservableSource<T> apply(Observable<BaseFiled<T>> observable) {
		return observable.onErrorReturn(new Function<Throwable, BaseFiled<T>>() {
			@Override
			public BaseFiled<T> apply(Throwable throwable) throws Exception {
				int resultCode = getErrorCode(context, throwable);
				String resultMessage = getErrorMessage(resultCode);
				// For code -1 the message names the exception class, replacing even a message
				// mapped for -1.
				if (resultCode == -1) {
					resultMessage = "未知错误: " + throwable.getClass().getSimpleName();
				}
				NetUtils.logError(buildLogMessage(throwable.toString()));
				// getErrorCode never yields 0, so this envelope always fails the nonzero check in
				// the map step below.
				return new BaseFiled<T>(resultCode, resultMessage);
			}
		}).map(new Function<BaseFiled<T>, T>() {
			@Override
			public T apply(BaseFiled<T> baseFiled) throws Exception {
				// The code is checked before data, so an error envelope keeps its own code even
				// when it also carries data.
				if (baseFiled.error_code != 0) {
					NetUtils.logError(buildLogMessage(baseFiled.jsonX));
					throw new CustomerExection(baseFiled);
				}
				if (baseFiled.data == null) {
					NetUtils.logError(buildLogMessage(baseFiled.jsonX));
					// A success code with no data is rewritten to -2000, so the subscriber still
					// receives a coded error.
					baseFiled.error_code = -2000;
					baseFiled.error_message = "服务器出错, data数据为空";
					throw new CustomerExection(baseFiled);
				} else {
					NetUtils.logInfo(buildLogMessage(baseFiled.jsonX));
				}
				return baseFiled.data;
			}
		}).observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * Precedence: the caller's map, then -9998, then any code from 1400 to 1599, then the switch.
	 * For example, HTTP 503 becomes 1503 and gets the server-exception message unless the map has
	 * 1503.
	 */
	private String getErrorMessage(int errorCode) {
		String resultMessage;
		if (errorMessages != null && errorMessages.containsKey(errorCode)) {
			resultMessage = errorMessages.get(errorCode);
		} else if (errorCode == -9998) {
			resultMessage = "对不起,无法连接到服务器,请检查网络";
		} else if (errorCode >= 1400 && errorCode < 1600) {
			resultMessage = "服务器异常，请反馈给管理员!";
		} else {
			switch (errorCode) {
				case 1701:
					resultMessage = "请求服务器超时，请确认网络连接正常或反馈给管理员!";
					break;
				case 1702:
				case 1704:
					resultMessage = "网络异常，请确认网络连接正常!";
					break;
				case 1703:
					resultMessage = "服务器暂时负荷过重，请稍后重试!";
					break;
				case 1705:
					resultMessage = "服务器异常，请反馈给管理员!";
					break;
				default:
					resultMessage = "对不起,发生未知错误!";
					break;
			}
		}
		return resultMessage;
	}

	/**
	 * Reads the call's request body into text for the log, using the same rendering as signing.
	 */
	private String buildLogMessage(String message) {
		return call.request().toString() + ",body=" + NetUtils.requestBodyToString(call.request().body()) + "\n"
				+ "message:\n" + message;
	}

	/**
	 * The offline check comes first, so even an HTTP error is reported as -9998 when there is no
	 * network. An HTTP 404 otherwise becomes 1404, and anything unmatched becomes -1.
	 */
	private static int getErrorCode(Context context, Throwable e) {
		if (context != null && !NetUtils.isNetworkAvailable(context)) {
            return -9998;
        }
        // Both the Apache connect timeout and java.net's socket timeout map to 1701.
        if (e instanceof ConnectTimeoutException || e instanceof java.net.SocketTimeoutException) {
            return 1701;
        } else if (e instanceof UnknownHostException) {
            return 1702;
        } else if (e instanceof HttpException) {
            return 1000 + ((HttpException) e).code();
		}
		return -1;
	}
}
