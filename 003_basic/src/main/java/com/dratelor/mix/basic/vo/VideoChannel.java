/*
 * Holds one video channel's state, abilities and device details as a mutable object that is filled
 * through setters and read back through getters. Jackson's @JsonFormat on the first-online time
 * makes that date appear as text in year-month-day hour:minute:second form, read in GMT+8. equals,
 * hashCode and toString all cover the same ten fields, and they treat the ability array by its
 * contents, not by its reference.
 */
package com.dratelor.mix.basic.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Arrays;
import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one is used, and every field starts as
 * null until a setter is called.
 */
public class VideoChannel {
		//通道号
        private Integer channel_id;
        //通道名
        private String channel_name;
        //通道状态
        private String channel_state;
        //通道能力
        private String[] channel_ability;
        //设备类型
       private String device_type;
        //设备厂商
        private String manufacture;
        //固件版本
        private String firmware;
        //设备型号
        private String model;
        //设备更新时间
        private String device_update;
        //第一次在线时间
        @JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
        private Date first_online_time;
        //查询通道状态信息
		public VideoChannel queryVideoChannel() {
			// Returns this same instance, not a copy, so any change made through the result also
			// changes this object.
			return  this;
		}
		
		public Integer getChannel_id() {
			return channel_id;
		}
		public String getChannel_name() {
			return channel_name;
		}
		public String getChannel_state() {
			return channel_state;
		}
		/**
		 * Returns the stored array itself, so changing its elements changes this object and its
		 * equals and hashCode results.
		 */
		public String[] getChannel_ability() {
			return channel_ability;
		}
		public String getDevice_type() {
			return device_type;
		}
		public String getManufacture() {
			return manufacture;
		}
		public String getFirmware() {
			return firmware;
		}
		public String getModel() {
			return model;
		}
		public String getDevice_update() {
			return device_update;
		}
		/**
		 * The Date is returned by reference, so calling setTime on the result alters this object's
		 * stored time.
		 */
		public Date getFirst_online_time() {
			return first_online_time;
		}
		public void setChannel_id(Integer channel_id) {
			this.channel_id = channel_id;
		}
		public void setChannel_name(String channel_name) {
			this.channel_name = channel_name;
		}
		public void setChannel_state(String channel_state) {
			this.channel_state = channel_state;
		}
		/**
		 * Stores the caller's array without copying it, so later edits to that array show up here.
		 */
		public void setChannel_ability(String[] channel_ability) {
			this.channel_ability = channel_ability;
		}
		public void setDevice_type(String device_type) {
			this.device_type = device_type;
		}
		public void setManufacture(String manufacture) {
			this.manufacture = manufacture;
		}
		public void setFirmware(String firmware) {
			this.firmware = firmware;
		}
		public void setModel(String model) {
			this.model = model;
		}
		public void setDevice_update(String device_update) {
			this.device_update = device_update;
		}
		/**
		 * This setter repeats the field's pattern and zone, so a JSON text date is parsed into a
		 * GMT+8 time before it is stored.
		 */
		@JsonFormat(pattern="yyyy-MM-dd HH:mm:ss", timezone="GMT+8")
		public void setFirst_online_time(Date first_online_time) {
			this.first_online_time = first_online_time;
		}
		
		@Override
		public boolean equals(Object o) {
			// Fields are compared in declaration order and the first mismatch returns false; a
			// null field matches only another null.
			if (o == this) return true;
			if (!(o instanceof VideoChannel)) return false;
			VideoChannel other = (VideoChannel) o;
			// Both sides must accept each other: a subclass that overrides canEqual to reject
			// plain VideoChannel objects keeps equals symmetric.
			if (!other.canEqual((Object) this)) return false;
			Object this$channel_id = this.getChannel_id(), other$channel_id = other.getChannel_id();
			if (this$channel_id == null ? other$channel_id != null : !this$channel_id.equals(other$channel_id))
				return false;
			Object this$channel_name = this.getChannel_name(), other$channel_name = other.getChannel_name();
			if (this$channel_name == null ? other$channel_name != null : !this$channel_name.equals(other$channel_name))
				return false;
			Object this$channel_state = this.getChannel_state(), other$channel_state = other.getChannel_state();
			if (this$channel_state == null ? other$channel_state != null : !this$channel_state.equals(other$channel_state))
				return false;
			// deepEquals compares element by element: two null arrays are equal, but a null array
			// and an empty array are not.
			if (!Arrays.deepEquals(this.getChannel_ability(), other.getChannel_ability())) return false;
			Object this$device_type = this.getDevice_type(), other$device_type = other.getDevice_type();
			if (this$device_type == null ? other$device_type != null : !this$device_type.equals(other$device_type))
				return false;
			Object this$manufacture = this.getManufacture(), other$manufacture = other.getManufacture();
			if (this$manufacture == null ? other$manufacture != null : !this$manufacture.equals(other$manufacture))
				return false;
			Object this$firmware = this.getFirmware(), other$firmware = other.getFirmware();
			if (this$firmware == null ? other$firmware != null : !this$firmware.equals(other$firmware)) return false;
			Object this$model = this.getModel(), other$model = other.getModel();
			if (this$model == null ? other$model != null : !this$model.equals(other$model)) return false;
			Object this$device_update = this.getDevice_update(), other$device_update = other.getDevice_update();
			if (this$device_update == null ? other$device_update != null : !this$device_update.equals(other$device_update))
				return false;
			Object this$first_online_time = this.getFirst_online_time(), other$first_online_time = other.getFirst_online_time();
			// Date equality compares millisecond values, so two times that differ only in
			// milliseconds are unequal.
			if (this$first_online_time == null ? other$first_online_time != null : !this$first_online_time.equals(other$first_online_time))
				return false;
			return true;
		}
		/**
		 * Returns true for any VideoChannel, including subclasses, unless a subclass overrides it.
		 */
		protected boolean canEqual(Object other) {
			return other instanceof VideoChannel;
		}
		@Override
		public int hashCode() {
			// Each field is folded in as result * 59 + fieldHash, and a null field counts as 43;
			// overflow wraps silently in int arithmetic.
			final int PRIME = 59;
			int result = 1;
			Object $channel_id = this.getChannel_id();
			// Worked example: with a null channel_id, result becomes 1 * 59 + 43 = 102, and a null
			// name then gives 102 * 59 + 43 = 6061.
			result = result * PRIME + ($channel_id == null ? 43 : $channel_id.hashCode());
			Object $channel_name = this.getChannel_name();
			result = result * PRIME + ($channel_name == null ? 43 : $channel_name.hashCode());
			Object $channel_state = this.getChannel_state();
			result = result * PRIME + ($channel_state == null ? 43 : $channel_state.hashCode());
			// deepHashCode of a null array is 0, not 43, and arrays with equal contents hash
			// alike, which matches the deepEquals check.
			result = result * PRIME + Arrays.deepHashCode(this.getChannel_ability());
			Object $device_type = this.getDevice_type();
			result = result * PRIME + ($device_type == null ? 43 : $device_type.hashCode());
			Object $manufacture = this.getManufacture();
			result = result * PRIME + ($manufacture == null ? 43 : $manufacture.hashCode());
			Object $firmware = this.getFirmware();
			result = result * PRIME + ($firmware == null ? 43 : $firmware.hashCode());
			Object $model = this.getModel();
			result = result * PRIME + ($model == null ? 43 : $model.hashCode());
			Object $device_update = this.getDevice_update();
			result = result * PRIME + ($device_update == null ? 43 : $device_update.hashCode());
			Object $first_online_time = this.getFirst_online_time();
			result = result * PRIME + ($first_online_time == null ? 43 : $first_online_time.hashCode());
			return result;
		}
		@Override
		public String toString() {
			// deepToString prints the ability elements instead of the array identity; null fields
			// print as the word null.
			return "VideoChannel(channel_id=" + this.getChannel_id() + ", channel_name=" + this.getChannel_name() + ", channel_state=" + this.getChannel_state() + ", channel_ability=" + Arrays.deepToString(this.getChannel_ability()) + ", device_type=" + this.getDevice_type() + ", manufacture=" + this.getManufacture() + ", firmware=" + this.getFirmware() + ", model=" + this.getModel() + ", device_update=" + this.getDevice_update() + ", first_online_time=" + this.getFirst_online_time() + ")";
		}	
}
