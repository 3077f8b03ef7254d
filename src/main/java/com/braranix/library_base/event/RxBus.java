package com.braranix.library_base.event;

import io.reactivex.d.h;
import io.reactivex.d.r;
import io.reactivex.i.c;
import io.reactivex.k_2;

/**
 * 用RxJava实现的RxBus
 */
public class RxBus {
    private static volatile RxBus instance;

    private final c<Object> subject;

    private RxBus() {
        subject = io.reactivex.i.d.b().ad();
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
        subject.a_(object);
    }


    public void post(int code, Object object) {
        subject.a_(new BusMessage<>(code, object));
    }

    /**
     * 根据传递的 eventType 类型返回特定类型(eventType)的 被观察者
     */
    public <T> k_2<T> toObservable(Class<T> tClass) {
        return subject.b(tClass);
    }

    public <T> k_2<T> toObservable(int code, Class<T> tClass) {
        return subject.b(BusMessage.class)
                .c((r<BusMessage>) busMessage ->
                        busMessage.getCode() == code &&
                                tClass.isInstance(busMessage.getData()))
                .o((h<BusMessage<Object>, Object>) BusMessage::getData)
                .a(tClass);
    }

}
