/*
 * Despite its name, holds a location lookup result: a status string and a ResultDTO. The ResultDTO
 * carries coordinates, a formatted address, a business area, a city code and address parts such as
 * province, city, district and street. It has no logic beyond toString.
 */
package com.melsario.JAGatherAd.base.http.dispatch.bean;

public class StrategyRegular extends BaseResponse {

    public ResultDTO result;
    public String status;

    public static class ResultDTO {
        public String business; // 商圈
        public AddressComponentDTO addressComponent;

        /**
         * Prints all five ResultDTO fields, including location and cityCode declared after this
         * method, and nests the address and coordinate forms.
         */
        @Override
        public String toString() {
            return "ResultDTO{" +
                    "location=" + location +
                    ", formattedAddress='" + formattedAddress + '\'' +
                    ", business='" + business + '\'' +
                    ", addressComponent=" + addressComponent +
                    ", cityCode=" + cityCode +
                    '}';
        }

        /**
         * Declared below toString but an ordinary field like the rest; when absent it stays null,
         * and the printed form shows null.
         */
        public LocationDTO location;
        public String formattedAddress;
        public Integer cityCode;    // 城市编码

        public static class AddressComponentDTO {

            public String city;
            public String direction;
            public String distance;
            public String district; // 区县
            public String province; // 省
            public String street;
            public String streetNumber;

            @Override
            public String toString() {
                return "AddressComponentDTO{" +
                        "city='" + city + '\'' +
                        ", direction='" + direction + '\'' +
                        ", distance='" + distance + '\'' +
                        ", district='" + district + '\'' +
                        ", province='" + province + '\'' +
                        ", street='" + street + '\'' +
                        ", streetNumber='" + streetNumber + '\'' +
                        '}';
            }
        }

        public static class LocationDTO {
            /**
             * Boxed Doubles, so a missing coordinate is null rather than 0.0, and unboxing it
             * throws NullPointerException.
             */
            public Double lng;  // 经度
            public Double lat;  // 纬度

            @Override
            public String toString() {
                return "LocationDTO{" +
                        "lng=" + lng +
                        ", lat=" + lat +
                        '}';
            }
        }
    }
}
