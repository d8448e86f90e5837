/*
 * Part of the backend stand-in (see SupplyServer): the in-memory data, seeded from
 * stubs/server/seed.json. Tables are lists of JSON objects; what endpoints add or change is what
 * later requests read.
 */
package com.milavo.originsupp.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Store {

    /** Path prefix under which stored files (uploads, the app's update package) are served. */
    public static final String FILES = "files";

    private final JSONObject data;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> paidMembers = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    public Store(JSONObject data) {
        this.data = data;
    }

    /** A store holding the seed data file's contents. */
    public static Store seeded() {
        File seed = new File(System.getProperty("originsupp.seed", "stubs/server/seed.json"));
        try {
            return new Store(JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + seed.getAbsolutePath(), e);
        }
    }

    /** A settings object of the seed (e.g. "version"). */
    public JSONObject config(String name) {
        JSONObject config = data.getJSONObject(name);
        if (config == null) {
            config = new JSONObject();
            data.put(name, config);
        }
        return config;
    }

    public JSONArray table(String name) {
        JSONArray table = data.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            data.put(name, table);
        }
        return table;
    }

    /** Adds a row with the next id of its table (field "id"). */
    public JSONObject insert(String tableName, JSONObject row) {
        JSONArray table = table(tableName);
        long max = 0;
        for (int i = 0; i < table.size(); i++) {
            max = Math.max(max, table.getJSONObject(i).getLongValue("id"));
        }
        row.put("id", max + 1);
        table.add(row);
        return row;
    }

    public JSONObject find(String tableName, String field, Object value) {
        List<JSONObject> rows = where(tableName, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Rows whose field equals value, compared as text. */
    public List<JSONObject> where(String tableName, String field, Object value) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray table = table(tableName);
        for (int i = 0; i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (Objects.equals(row.getString(field), value == null ? null : String.valueOf(value))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The page of rows a pageNum (from 1) and pageSize ask for. */
    public static <T> List<T> page(List<T> rows, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * pageSize);
        if (pageSize <= 0 || from >= rows.size()) {
            return pageSize <= 0 ? rows : new ArrayList<T>();
        }
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + pageSize)));
    }

    /** Makes a new SMS verify code for a phone number; the SMS gateway's part is the server log. */
    public String newSmsCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last code sent to a phone number, or null. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public boolean checkSmsCode(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(mobile));
    }

    /** Stores a file and gives the path it is served under. */
    public String putFile(String name, byte[] content) {
        files.put(name, content);
        return FILES + "/" + name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    /** Nothing in the server marks a member paid: only a test's own call does. */
    public void markPaid(String memberId) {
        paidMembers.add(memberId);
    }

    public boolean isPaid(String memberId) {
        return paidMembers.contains(memberId);
    }
}
