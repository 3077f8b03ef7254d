/*
 * A process-wide event bus: anything posted is pushed to a single processor, and subscribers get a
 * Flowable narrowed to a class, or to a code plus payload class.
 */
package com.braranix.library_base.event;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.Flowable;

/**
 * 用RxJava实现的RxBus
 */
public class RxBus {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RxBus instance;

    private final FlowableProcessor<Object> subject;

    private RxBus() {
        // A PublishProcessor delivers only events posted after a subscriber joins; toSerialized
        // lets post be called from several threads at once.
        subject = io.reactivex.processors.PublishProcessor.create().toSerialized();
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 提供了一个新的事件
     */
    public void post(Object object) {
        subject.onNext(object);
    }


    public void post(int code, Object object) {
        subject.onNext(new BusMessage<>(code, object));
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     */
    public <T> Flowable<T> toObservable(Class<T> tClass) {
        return subject.ofType(tClass);
    }

    /**
     * Only BusMessage events with a matching code and a payload of tClass pass, so a null payload
     * is always dropped because isInstance(null) is false.
     */
    public <T> Flowable<T> toObservable(int code, Class<T> tClass) {
        return subject.ofType(BusMessage.class)
                .filter((Predicate<BusMessage>) busMessage ->
                        busMessage.getCode() == code &&
                                tClass.isInstance(busMessage.getData()))
                .map((Function<BusMessage, Object>) BusMessage::getData)
                .cast(tClass);
    }

}
