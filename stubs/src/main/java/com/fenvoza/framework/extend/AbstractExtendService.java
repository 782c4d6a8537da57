// Stand-in for the host platform: a service holding the registered items of one type, in registration order.
package com.fenvoza.framework.extend;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractExtendService<T extends IExtendItem> {
	private final Map<String, T> items = new LinkedHashMap<>();

	public static <S extends AbstractExtendService<?>> S findInstance(Class<S> clazz) {
		return ExtendManager.getService(clazz);
	}

	/** The item type named by the service's type argument. */
	public Class<?> getItemType() {
		Type t = getClass().getGenericSuperclass();
		while (!(t instanceof ParameterizedType)) {
			t = ((Class<?>) t).getGenericSuperclass();
		}
		Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
		return arg instanceof Class ? (Class<?>) arg : (Class<?>) ((ParameterizedType) arg).getRawType();
	}

	@SuppressWarnings("unchecked")
	public void register(IExtendItem item) {
		items.put(item.getExtendItemID(), (T) item);
	}

	public T get(String id) {
		return id == null ? null : items.get(id);
	}

	public List<T> getAll() {
		return new ArrayList<>(items.values());
	}
}
