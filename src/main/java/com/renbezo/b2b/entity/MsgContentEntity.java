/*
 * A serializable holder for one message: its id, the id of the user it belongs to, its content and
 * its source, all Strings set and read through plain accessors.
 */
package com.renbezo.b2b.entity;

import java.io.Serializable;

public class MsgContentEntity implements Serializable {

		/**
		 * A fixed version id that Java serialization checks on reading; change it when the fields
		 * change in an incompatible way.
		 */
		private static final long serialVersionUID = 1L;
		
		/**
		 *  id
		 */
		private String id;
		
		
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		/**
		 *  用户id
		 */
		private String leaguerid;
		
		/**
		 *  内容
		 */
		private String content;
		
		/**
		 * 来源
		 */
		private String msgsource;

		public String getLeaguerid() {
			return leaguerid;
		}

		public void setLeaguerid(String leaguerid) {
			this.leaguerid = leaguerid;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getMsgsource() {
			return msgsource;
		}

		public void setMsgsource(String msgsource) {
			this.msgsource = msgsource;
		}


	}
