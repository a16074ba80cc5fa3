package com.dratelor.mix.mybatis.plus;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.dratelor.mix.common.core.exception.BusinessErrorEnum;
import com.dratelor.mix.common.core.exception.MixException;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * Description 通用服务接口，抽象ServiceImpl
 *
 */
public abstract class CheckDuplicatService<M extends BaseMapper<T>, T>
        extends ServiceImpl<M, T> {

    private static final Logger log = LoggerFactory.getLogger(CheckDuplicatService.class);

    /**
     * 建议命名规范：因为需要检查重复的字段名在DO中会定义CheckDuplicate[数字]，按照数字排序[1,20]。
     * 需要检查重复的字段名，在具体具体实现类中定义返回。
     * 注意：必须可以被or（...）方法识别的，不可以是自定义类型！
     *注意：filed "id"不可以使用;
     * <p>
     * 逻辑：不为空的才可以判断重复！！null值直接跳过保存
     *      例如数据描述[A,B,C,D,E]：
     *      A为空的情况下： AND ( B = "***" OR C = "***" OR D = "***" OR E = "***" )
     *      A不为空的时候： AND ( A = "***" OR B = "***" OR C = "***" OR D = "***" OR E = "***" )
     *
     * @return 需要检查重复的字段名
     */
    public abstract List<String> getCheckColumnNames();


    /**
     * [新增] 操作自动检查重复数据
     *
     * @param columnsValue 字段的value（与getCheckColumnNames()返回的需要检查的字段一一对应
     * @return -  true 需要回退  false 不需要回退
     */
    public Boolean checkDuplicateInsert(Object... columnsValue) {
        // Insert passes no id, so no id exclusion is added and every existing row counts.
        return this.checkDuplicate(false, null, columnsValue);
    }

    /**
     * [更新] 操作自动检查重复数据
     *
     * @param columnsValue 字段的value（与getCheckColumnNames()返回的需要检查的字段一一对应
     * @return -  true 需要回退  false 不需要回退
     */
    public Boolean checkDuplicateUpdate(String id, Object... columnsValue) {
        // The given id is excluded so the row being updated is not counted as its own duplicate.
        return this.checkDuplicate(true, id, columnsValue);
    }

    /**
     * 进行重复检查，具体规则：
     * 例如数据描述[A,B,C,D,E]：
     * A为空的情况下： AND ( B = "***" OR C = "***" OR D = "***" OR E = "***" )
     * A不为空的时候： AND ( A = "***" OR B = "***" OR C = "***" OR D = "***" OR E = "***" )
     *
     * @param isUpdate     是否为更新操作
     * @param id           如果为更新操作 需要排除的id(识别id)
     * @param columnsValue 字段的value（与getCheckColumnNames()返回的需要检查的字段一一对应
     * @return -  true 需要回退  false 不需要回退
     */
    private Boolean checkDuplicate(boolean isUpdate, String id, Object... columnsValue) {

        List<String> columnNames = this.getCheckColumnNames();
        // A null or empty column list turns the check off and always reports no duplicate.
        if (CollectionUtils.isEmpty(columnNames)) {
            //清空了需要检查的字段，跳过自动检查
            return false;
        }

        if (columnsValue == null) {
            //如果输入的字段值没有就跳过保存
            return false;
        }
        // Values pair with column names by position, so a count mismatch throws rather than
        // guessing the pairing.
        if (columnsValue.length != columnNames.size()) {
            //如果输入的字段与字段名长度不一致  抛出异常无法继续检查
            log.error("The number of field names and values is different！");
            throw new MixException(BusinessErrorEnum.BASE_PARAM_FORMAT);
        }

        //AND ( A = "***" OR B = "***" OR C = "***" OR D = "***" OR E = "***" )

        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // 排除条件  AND id != *** -- 更新的情况下排除自身
        queryWrapper.ne(isUpdate, "id", id);

        //判断所有值是否为null如果是则跳过保存
        AtomicBoolean isSkip = new AtomicBoolean(false);

        // AND ( ...)
        queryWrapper.and(qw -> {
            //A = "***" OR B = "***" ...
            for (int index = 0; index < columnNames.size(); index++) {
                // isSkip turns true as soon as one value is non-null and not blank; despite the name,
                // true means the query runs.
                if (columnsValue[index] != null && StringUtils.isNotBlank(columnsValue[index].toString())) {
                    isSkip.set(true);
                }
                if (index != 0) {
                    //it != 0 才拼接 OR语句
                    qw.or();
                }
                // A column adds an equality only when its value is non-null and its toString is
                // not blank.
                qw.eq(columnsValue[index] != null && StringUtils.isNotBlank(columnsValue[index].toString()), columnNames.get(index), columnsValue[index]);
            }
        });

        //没有值 跳过保存
        if (!isSkip.get()) {
            // All values null or blank: no query is sent and no duplicate is reported.
            return false;
        }

        // Any matching row counts, so a count of 1 already returns true.
        int count = baseMapper.selectCount(queryWrapper);
        return count > 0;
    }

    /**
     * [通用方法]
     * 如果原始QueryWrapper已经配置好了匹配条件可以直接执行该方法
     *
     * @param queryWrapper 查询包装（已经配置好匹配条件）
     * @return -  true 需要回退  false 不需要回退
     */
    public Boolean checkDuplicate(boolean isUpdate, String id, QueryWrapper<T> queryWrapper) {

        // 排除条件  AND id != *** -- 更新的情况下排除自身
        queryWrapper.ne(isUpdate, "id", id);
        // The caller's wrapper is changed in place: the id exclusion is appended to it.
        int count = baseMapper.selectCount(queryWrapper);
        return count > 0;
    }
}
