/*
 * Tests call AreaServiceImpl directly without a Spring context, putting the mock in place by
 * reflection. Page cases capture the BasicAreaPageQuery that areaPage hands to selectByPage and
 * assert on it, not on returned rows. The permission case sets the current user through
 * CurrentUserUtil before calling hasRole and removes it afterwards.
 */
package com.dratelor.mix.basic.service.service.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.dratelor.mix.basic.api.bo.area.BasicAreaPageQuery;
import com.dratelor.mix.basic.api.bo.area.PageAreaBo;
import com.dratelor.mix.basic.service.mapper.BasicAreaMapper;
import com.dratelor.mix.basic.service.model.area.BasicArea;
import com.dratelor.mix.common.core.util.CurrentUserUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The area page's order and subtree filters and the area permission check, over a mocked mapper.
 */
class AreaServiceImplTest {

    private final BasicAreaMapper mapper = mock(BasicAreaMapper.class);

    private final AreaServiceImpl service = new AreaServiceImpl();

    {
        // JUnit creates a new instance for each test, so every test gets a fresh mock as the
        // service's mapper.
        ReflectionTestUtils.setField(service, "baseMapper", mapper);
    }

    /**
     * verify(mapper) expects exactly one selectByPage call since the last clearing, which is why
     * the second order case clears invocations first.
     */
    private BasicAreaPageQuery page(PageAreaBo bo) {
        ArgumentCaptor<BasicAreaPageQuery> query = ArgumentCaptor.forClass(BasicAreaPageQuery.class);
        service.areaPage(bo);
        verify(mapper).selectByPage(query.capture());
        return query.getValue();
    }

    @Test
    void pageOrdersOnlyByKnownOrPlainColumns() {
        PageAreaBo bo = new PageAreaBo();
        bo.setOrderBy("name");
        bo.setIsAsc(false);
        // "name" is a known column and becomes a gbk-converted sort on ua.name; isAsc false gives
        // descending.
        assertEquals(OrderItem.desc("convert(ua.name using gbk)"), page(bo).getOrders().get(0));

        // An orderBy that is neither a known nor a plain column is not passed on; the order falls
        // back to ua.sort, ascending here because isAsc is true.
        bo.setOrderBy("sort desc; drop table basic_area");
        bo.setIsAsc(true);
        clearInvocations(mapper);
        assertEquals(OrderItem.asc("ua.sort"), page(bo).getOrders().get(0));
    }

    @Test
    void pageKeepsToTheParentsSubtreeOrTheGivenAreas() {
        PageAreaBo bo = new PageAreaBo();
        bo.setParentId("9");
        // An empty subtree for parent 9 gives a page with total 0, and selectByPage is never
        // reached.
        when(mapper.queryAllSonAndSelf("9")).thenReturn(Collections.emptyList());
        assertEquals(0, service.areaPage(bo).getTotal());
        verify(mapper, never()).selectByPage(any());

        // When areaIds are given, the query ids are exactly those, {5, 6}, even though parent 9's
        // subtree is just {9}.
        bo.setAreaIds(Arrays.asList("5", "6"));
        BasicArea area = new BasicArea();
        area.setId("9");
        when(mapper.queryAllSonAndSelf("9")).thenReturn(Collections.singletonList(area));
        assertEquals(new HashSet<>(Arrays.asList("5", "6")), page(bo).getIds());
    }

    @Test
    void aUserHasTheAreasUnderItsRolesAreas() {
        // The role areas 2 and 3 are stubbed only for the argument "2,3" and expand to 2,3,21,31;
        // one id passes if it is in that set, a list only if every id is, so 4 fails both ways.
        CurrentUserUtil.setCurrentUserId("7");
        when(mapper.selectAreaIdsByRole("7")).thenReturn(Arrays.asList("2", "3"));
        when(mapper.selectChildAreaId("2,3")).thenReturn("2,3,21,31");
        assertTrue(service.hasRole("21"));
        assertFalse(service.hasRole("4"));
        assertTrue(service.hasRole(Arrays.asList("2", "31")));
        assertFalse(service.hasRole(Arrays.asList("2", "4")));
        CurrentUserUtil.removeCurrentUserInfo();
    }
}
