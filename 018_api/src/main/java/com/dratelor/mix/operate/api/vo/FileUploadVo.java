package com.dratelor.mix.operate.api.vo;

import lombok.Data;

/**
 * Reply of the file module's upload_file; no caller reads a member.
 */
@Data
public class FileUploadVo {
}
