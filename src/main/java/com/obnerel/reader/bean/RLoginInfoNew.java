/*
 * Response wrapper whose resultData carries the logged-in user's account record.
 */
package com.obnerel.reader.bean;

import java.io.Serializable;

/**
 * 登陆信息
 */
public class RLoginInfoNew {
    public boolean resultStatus;
    public String errorCode;
    public String errorMessage;

    public LoginInfoNew resultData;

    public class LoginInfoNew implements Serializable{
        /**
         * A fixed serialVersionUID keeps serialized forms readable after compatible changes to the
         * class.
         */
        private static final long serialVersionUID = 134652425L;

        public String userId;
        public String userName;
        public String password;
        public String icon;
        public String update_time;
        public String create_time;
        public int level;
        public int score;


    }
}
