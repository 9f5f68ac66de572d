/*
 * Retrofit call adapter factory that wraps the adapters from RxJava2's async factory. Each adapted
 * call first passes through ErrorTransformer, which unwraps the envelope and maps errors. When a
 * lifecycle provider is given, the call is then bound so that it stops when that Activity or
 * Fragment is destroyed. The error message map is passed unchanged to every ErrorTransformer.
 */
package com.evnotra.lib.bznettools;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class LifecycleCallAdapterFactory extends CallAdapter.Factory  {

  private final RxJava2CallAdapterFactory rxAdapterFactory;

  /**
   * May be null, in which case no lifecycle binding is added.
   */
  private LifecycleProvider lifecycleProvider;
  private Map<Integer, String> errorMessages;

  private LifecycleCallAdapterFactory(LifecycleProvider lifecycleProvider, Map<Integer, String> messages) {
    // The async variant runs calls with Call.enqueue on OkHttp's own threads instead of blocking
    // the subscribing thread.
    this.rxAdapterFactory = RxJava2CallAdapterFactory.createAsync();
    this.lifecycleProvider = lifecycleProvider;
    this.errorMessages = messages;
  }

  public static CallAdapter.Factory create(LifecycleProvider lifecycleProvider, Map<Integer, String> messages) {
    return new LifecycleCallAdapterFactory(lifecycleProvider, messages);
  }

  @Override
  public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
    // A return type that the Rx adapter does not support is left to the other factories.
    CallAdapter<?, ?> delegate = rxAdapterFactory.get(returnType, annotations, retrofit);
    return delegate == null ? null : new LifecycleCallAdapter<>(lifecycleProvider, (CallAdapter) delegate, errorMessages);
  }

  private static class LifecycleCallAdapter<R> implements CallAdapter<R, Observable> {

    private final CallAdapter<R, Observable> delegate;

    private LifecycleProvider lifecycleProvider;
    private Map<Integer, String> errorMessages;

    public LifecycleCallAdapter(LifecycleProvider lifecycleProvider, CallAdapter<R, Observable> delegate,
        Map<Integer, String> messages) {
      this.delegate = delegate;
      this.lifecycleProvider = lifecycleProvider;
      this.errorMessages = messages;
    }

    @Override
    public Type responseType() {
      // Passing the delegate's type through means converters see the element type. For
      // Observable<Foo> that is Foo, which BaseFileConverterFactory parses as the data field.
      return delegate.responseType();
    }

    @Override public Observable adapt(Call<R> call) {
      // 全局处理onErroro
      Observable observable = delegate.adapt(call).compose(new ErrorTransformer(call, errorMessages));
      // Activities bind to ActivityEvent.DESTROY, and androidx or platform Fragments bind to
      // FragmentEvent.DESTROY; any other provider type adds no binding.
      if (lifecycleProvider != null) {
        if (lifecycleProvider instanceof Activity) {
          observable = observable.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
        } else if (lifecycleProvider instanceof Fragment
            || lifecycleProvider instanceof android.app.Fragment) {
          observable = observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY));
        }
      }
      return observable;
    }
  }
}
