/*
 * Resolves and instantiates the presenter class for a given class, through one eagerly created
 * shared instance. newPresenter first looks in a map keyed by the given class. On a miss,
 * getPresenterClass reads the first type argument of that class's direct generic superclass, and
 * falls back to BasePresenter when there is none. The resolved class is cached and then built
 * through its no-argument constructor, so every presenter type reached this way needs one.
 */
package com.valvivia.zmooaudio.model;

import com.valvivia.zmooaudio.base.presenter.BasePresenter;
import com.valvivia.zmooaudio.util.LogUtil;
import com.valvivia.zmooaudio.util.TimeUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ContractProxy {


    private static final ContractProxy INSTANCE = new ContractProxy();

    public static ContractProxy getInstance() {
        return INSTANCE;
    }

    private static final LogUtil.Logger logger = new LogUtil.Logger((ContractProxy.class));

    //map 存储已经使用过的 获取过的 能快速 获取
    // 避免多次反射 造成性能消耗
    private Map<Class, Class<? extends BasePresenter>> proxyCacheMap = new HashMap<>();

    /**
     * 获取方法Class
     *
     * @return {@link Class<? extends BasePresenter>}
     */
    public Class<? extends BasePresenter> getPresenterClass(Class myClass) {
        // Only the direct superclass is inspected. For A extends B<P> the result is P, but for C
        // extends A the result is BasePresenter, because A itself carries no type argument.
        Type type = myClass.getGenericSuperclass();
        if (type == null) {
            return BasePresenter.class;
        }
        //判断 是否泛型
        if (type instanceof ParameterizedType) {
            logger.d("开始反射实例对象:", type);
            return (Class<? extends BasePresenter>) ((ParameterizedType) type)
                    .getActualTypeArguments()[0];
        }
        return BasePresenter.class;
    }

    /**
     * 加入缓存
     *
     * @param key
     * @param presenter
     */
    public void putCache(Class key, Class<? extends BasePresenter> presenter) {
        proxyCacheMap.put(key, presenter);
    }

    /**
     * 创建一个presenter
     *
     * @return T
     */
    public <T extends BasePresenter> T newPresenter(Class myClass) {

        logger.d(myClass.getSimpleName() + " 反射开始", TimeUtil.defaultFormatTime());

        Class<? extends BasePresenter> classes = proxyCacheMap.get(myClass);

        if (classes == null) {
            classes = getPresenterClass(myClass);
        }

        if (classes == null) {
            return null;
        }
        try {
            logger.d(myClass.getSimpleName() + " 反射结束", TimeUtil.defaultFormatTime());

            // The class is cached before construction, so it stays cached even if newInstance then
            // fails.
            putCache(myClass, classes);

            // Access and instantiation failures are only printed and turn into a null return, so
            // callers must handle null.
            T instance = (T) classes.newInstance();

            logger.d("创建instance", instance);

            return instance;

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;

    }
}
