/*
 * sortedByKey copies the entries into a new sorted map, so the keys must be comparable; cast views
 * Properties as a string map without copying it.
 */
package im.common.collections;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public class MapEx
{
	public static <K, V> Iterable<Map.Entry<K, V>> sortedByKey(Map<K, V> map)
	{
		return new TreeMap<>(map).entrySet();
	}

	public static Map<String, String> cast(Properties properties)
	{
		return (Map<String, String>) (Map<?, ?>) properties;
	}
}
