// Stand-in for fss, the file storage server: keeps uploaded files in memory by the path it gave them, and serves them back through the tokens it issued.
package com.dratelor.mix.stubs;

import com.fasterxml.jackson.databind.JsonNode;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A download token names one file; a service download token is good for any file. Asking for an unknown file or
 * with an unknown token answers 4002 (as JSON, with HTTP 404 for the raw downloads).
 */
@RestController
@RequestMapping("/fss/v1/paas/mfss/file")
public class FssStub {

    /** Stored files by path. */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Download tokens to the path they open. */
    private final Map<String, String> downloadTokens = new ConcurrentHashMap<>();
    private final Set<String> serviceTokens = ConcurrentHashMap.newKeySet();

    @PostMapping("/upload")
    public Map<String, Object> upload(@RequestParam("file") MultipartFile file, @RequestParam("resource_type") String resourceType,
                                      @RequestParam("expire_days") String expireDays,
                                      @RequestParam("resource_path") String resourcePath) throws IOException {
        files.put(resourcePath, file.getBytes());
        return Stubs.ok(Map.of("file_path", resourcePath));
    }

    @PostMapping("/get_download_token")
    public Map<String, Object> getDownloadToken(@RequestBody JsonNode body) {
        String path = Stubs.text(body, "file_path");
        if (path == null || !files.containsKey(path)) {
            return fileNotFound();
        }
        String token = UUID.randomUUID().toString();
        downloadTokens.put(token, path);
        return Stubs.ok(Map.of("download_token", token));
    }

    @PostMapping("/download")
    public ResponseEntity<?> download(@RequestBody JsonNode body) {
        String token = Stubs.text(body, "download_token");
        return raw(token == null ? null : downloadTokens.get(token));
    }

    @PostMapping("/service_get_download_token")
    public Map<String, Object> serviceGetDownloadToken(@RequestBody JsonNode body) {
        if (Stubs.text(body, "service_name") == null) {
            return Stubs.answer(Stubs.NOT_FOUND, "service name missing", null);
        }
        String token = UUID.randomUUID().toString();
        serviceTokens.add(token);
        return Stubs.ok(Map.of("service_download_token", token));
    }

    @PostMapping("/service_download")
    public ResponseEntity<?> serviceDownload(@RequestBody JsonNode body) {
        String token = Stubs.text(body, "service_download_token");
        return raw(token != null && serviceTokens.contains(token) ? Stubs.text(body, "file_path") : null);
    }

    @PostMapping("/delete")
    public Map<String, Object> delete(@RequestBody JsonNode body) {
        String path = Stubs.text(body, "file_path");
        if (path == null || files.remove(path) == null) {
            return fileNotFound();
        }
        downloadTokens.values().removeIf(path::equals);
        return Stubs.ok(null);
    }

    private ResponseEntity<?> raw(String path) {
        byte[] content = path == null ? null : files.get(path);
        if (content == null) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).contentType(MediaType.APPLICATION_JSON)
                    .body(fileNotFound());
        }
        return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM).body(content);
    }

    private static Map<String, Object> fileNotFound() {
        return Stubs.answer(Stubs.NOT_FOUND, "file not found", null);
    }
}
