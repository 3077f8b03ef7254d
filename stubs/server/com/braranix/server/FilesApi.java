/*
 * Stand-in server: uploaded files. An upload (multipart, parts named "fileName", recordId and fileType in
 * the query or the form) stores each file's bytes and a record {id, recordId, fileType, ossUrl,
 * fileRealName} in the "files" table, which the order step pages read; delete removes one by its id.
 */
package com.braranix.server;

import com.braranix.server.StandInServer.Fail;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class FilesApi {

    private FilesApi() {
    }

    static void register(StandInServer server) {
        // id → the stored bytes of each uploaded file.
        Map<String, byte[]> contents = new HashMap<>();

        // Stores the request's files under the record and the type; answers model.FileList.
        server.on("ssis/common/file/upload", request -> {
            request.user();
            String recordId = request.require("recordId");
            String fileType = request.require("fileType");
            if (request.files.isEmpty()) {
                throw new Fail("请选择文件");
            }
            JsonArray stored = new JsonArray();
            for (Map.Entry<String, byte[]> upload : request.files.entrySet()) {
                String id = String.valueOf(nextId(server));
                JsonObject file = new JsonObject();
                file.addProperty("id", id);
                file.addProperty("recordId", recordId);
                file.addProperty("fileType", fileType);
                file.addProperty("fileRealName", upload.getKey());
                file.addProperty("ossUrl", "https://api.example/ssis/common/file/" + id + "/" + upload.getKey());
                file.addProperty("size", upload.getValue().length);
                server.table("files").add(file);
                contents.put(id, upload.getValue());
                stored.add(file);
            }
            JsonObject list = new JsonObject();
            list.add("files", stored);
            return list;
        });

        // Removes a stored file.
        server.on("ssis/common/file/delete", request -> {
            request.user();
            JsonObject file = server.find("files", "id", request.require("id"));
            if (file == null) {
                throw new Fail("文件不存在");
            }
            server.table("files").remove(file);
            contents.remove(file.get("id").getAsString());
            return null;
        });
    }

    /** The files stored for a record under a file type. */
    static JsonArray files(StandInServer server, String recordId, String fileType) {
        JsonArray files = new JsonArray();
        for (JsonElement element : server.table("files")) {
            JsonObject file = element.getAsJsonObject();
            if (recordId.equals(file.get("recordId").getAsString()) && fileType.equals(file.get("fileType").getAsString())) {
                files.add(file);
            }
        }
        return files;
    }

    /** One more than the highest id of the files table. */
    private static long nextId(StandInServer server) {
        long max = 0;
        for (JsonElement element : server.table("files")) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsLong());
        }
        return max + 1;
    }
}
