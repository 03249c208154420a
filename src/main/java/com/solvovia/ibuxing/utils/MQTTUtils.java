/*
 * Manages one MQTT connection for the signed-in user. connect() reads the broker address from the
 * system property and the user id, and returns early if either is empty. Otherwise it closes
 * whatever client the field holds and starts an asynchronous connect on a new client. close()
 * detaches the client from the field and shuts it down on a background thread. Both methods lock
 * the single instance, so a connect and a close never interleave, and calling connect() again
 * moves the connection to a newly signed-in user.
 */
package com.solvovia.ibuxing.utils;

import android.text.TextUtils;
import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * MQTT 长连接：为已登录的用户连上消息服务器，退出登录或退出应用时关闭。
 * 服务器地址不写死，取自系统属性 ibuxing.mqtt（如 tcp://127.0.0.1:1883），没有设置时不连接。
 */
public class MQTTUtils {
    public static final String BROKER_PROPERTY = "ibuxing.mqtt";
    private static final String TAG = "MQTTUtils";
    /**
     * Created eagerly, so getInstance() needs no locking.
     */
    private static final MQTTUtils INSTANCE = new MQTTUtils();
    private MqttAsyncClient client;

    private MQTTUtils() {
    }

    public static MQTTUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 以当前用户（客户端 id 为 ibuxing_用户id）连接；未登录或未设置服务器时不连接。
     * 已有连接时先关闭旧的，登录切换用户后连接属于新用户。连接在后台完成。
     */
    public synchronized void connect() {
        // The empty default makes an unset property take the same early return as a missing user.
        String broker = System.getProperty(BROKER_PROPERTY, "");
        String customerId = AndroidUtil.getCustomerId();
        if (TextUtils.isEmpty(broker) || TextUtils.isEmpty(customerId)) {
            return;
        }
        // Runs only after both checks pass, so a failed check leaves any existing connection
        // untouched.
        close();
        try {
            // MemoryPersistence keeps in-flight message state in memory only, so none of it
            // survives a process restart.
            client = new MqttAsyncClient(broker, "ibuxing_" + customerId, new MemoryPersistence());
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setAutomaticReconnect(true);
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(60);
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    Log.d(TAG, "connected " + broker);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    Log.w(TAG, "connect failed " + broker, exception);
                }
            });
        } catch (MqttException | IllegalArgumentException e) {
            Log.w(TAG, "connect failed " + broker, e);
            // Dropped so the field never keeps a client whose constructor or connect call threw.
            client = null;
        }
    }

    /**
     * 断开并释放连接（在后台线程，不卡界面）；没有连接时什么也不做
     */
    public synchronized void close() {
        if (client == null) {
            return;
        }
        // The field is cleared under the lock before the thread starts, so a connect() right after
        // can install a new client without waiting for the old one to finish disconnecting.
        MqttAsyncClient old = client;
        client = null;
        new Thread(() -> {
            try {
                if (old.isConnected()) {
                    old.disconnectForcibly(1000, 1000);
                }
                old.close(true);
            } catch (MqttException e) {
                Log.w(TAG, "close failed", e);
            }
        }, "mqtt-close").start();
    }
}
