/*
 * Splits one option value at the row delimiter, splits each piece at its first = and trims both
 * sides. Keys keep their input order. The result comes back as a one-element list, which
 * CliCallUtil numbers as one item.
 */
package com.rennedex.api.cli.converter;

import com.beust.jcommander.IStringConverter;
import com.beust.jcommander.ParameterException;
import com.rennedex.api.cli.common.model.Constant;
import com.rennedex.api.cli.common.util.PropertyMessageUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Turns one value of a list option, "key=value,key=value", into one map of that list. JCommander
 * calls it for each value that follows the option.
 */
public class MapParseConverter implements IStringConverter<List<Map<String, Object>>> {

    @Override
    public List<Map<String, Object>> convert(String value) {
        Map<String, Object> map = new LinkedHashMap<>();
        // StringUtils.split skips empty pieces, so "a=1,,b=2" still gives two entries.
        for (String pair : StringUtils.split(value, Constant.ROW_DELIMITER)) {
            String key = StringUtils.substringBefore(pair, "=").trim();
            // A piece without =, or with nothing before it such as "=x", fails the whole parse.
            if (key.isEmpty() || !pair.contains("=")) {
                throw new ParameterException(PropertyMessageUtil.getMessage("error.map.format", value));
            }
            map.put(key, StringUtils.substringAfter(pair, "=").trim());
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(map);
        return list;
    }
}
