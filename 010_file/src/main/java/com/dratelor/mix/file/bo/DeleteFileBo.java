package com.dratelor.mix.file.bo;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

/**
 * 删除文件业务逻辑对象
 */
@Data
public class DeleteFileBo {
    /**
     * 文件 HTTP URI 路径
     */
    @JsonProperty("file_path")
    private String filePath;
}
