package com.app.xmmj.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.xmmj.oa.bean.OAAnnexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A resume: personal data, the lists of jobs, schools, projects and hoped-for jobs, pictures and files
 * (GetMineResumeBiz; also the resume_info of a received resume).
 */
public class ResumeDetailBean implements Parcelable {

    /**
     * A Parcel carries values without names. The constructor below must read every field in
     * exactly the order writeToParcel writes it: the seventeen strings first, then pics, files and
     * the four bean lists. Adding a field on one side only shifts every later read. With one
     * string left out, pics would be read from where red_count was written.
     */
    private String id;
    private String name;
    private String avatar;
    private String phone;
    /** "0" secret, "1" male, "2" female */
    private String gender;
    /**
     * Dates and years are kept as received text. Nothing here parses them.
     */
    private String birth_date;
    private String national;
    /** "0" secret, "1" married, else single */
    private String marital_status;
    private String year_work;
    private String current_company;
    private String current_job;
    private String current_year_work;
    private String current_education;
    private String salary_name;
    private String strength;
    private String job_status_name;
    /** unread count on the title bar badge */
    private String red_count;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list comes back
     * null and an empty one comes back empty.
     */
    private ArrayList<String> pics;
    /**
     * Each file is written by OAAnnexBean's writeToParcel and read back through
     * OAAnnexBean.CREATOR. If the two fall out of step, every list after files is misread.
     */
    private ArrayList<OAAnnexBean> files;
    /**
     * Declared as List, but read back as an ArrayList by createTypedArrayList. An unset list reads
     * null, not empty.
     */
    private List<IntentionListBean> intention_list;
    private List<ExperienceListBean> experience_list;
    private List<EducationListBean> education_list;
    private List<ProgramListBean> program_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getBirth_date() {
        return birth_date;
    }

    public String getNational() {
        return national;
    }

    /**
     * Only national and strength have setters. Every other field stays as it was built or read
     * from a Parcel.
     */
    public void setNational(String national) {
        this.national = national;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public String getYear_work() {
        return year_work;
    }

    public String getCurrent_company() {
        return current_company;
    }

    public String getCurrent_job() {
        return current_job;
    }

    public String getCurrent_year_work() {
        return current_year_work;
    }

    public String getCurrent_education() {
        return current_education;
    }

    public String getSalary_name() {
        return salary_name;
    }

    public String getStrength() {
        return strength;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public String getJob_status_name() {
        return job_status_name;
    }

    /**
     * This is text, unlike the int red_count of OAHRResumeListBean, so parse it before comparing
     * or adding.
     */
    public String getRed_count() {
        return red_count;
    }

    /**
     * Returns the bean's own list, so a caller's changes reach later writeToParcel calls.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public ArrayList<OAAnnexBean> getFiles() {
        return files;
    }

    public List<IntentionListBean> getIntention_list() {
        return intention_list;
    }

    public List<ExperienceListBean> getExperience_list() {
        return experience_list;
    }

    public List<EducationListBean> getEducation_list() {
        return education_list;
    }

    public List<ProgramListBean> getProgram_list() {
        return program_list;
    }

    /**
     * Every field, the lists included, starts null. writeToParcel accepts that, since null strings
     * and null lists are both written.
     */
    public ResumeDetailBean() {
    }

    /** Reads the fields in the order writeToParcel wrote them. */
    protected ResumeDetailBean(Parcel in) {
        // The first of seventeen strings. Keep this sequence in step with writeToParcel, one field
        // at a time.
        this.id = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.phone = in.readString();
        this.gender = in.readString();
        this.birth_date = in.readString();
        this.national = in.readString();
        this.marital_status = in.readString();
        this.year_work = in.readString();
        this.current_company = in.readString();
        this.current_job = in.readString();
        this.current_year_work = in.readString();
        this.current_education = in.readString();
        this.salary_name = in.readString();
        this.strength = in.readString();
        this.job_status_name = in.readString();
        this.red_count = in.readString();
        // The lists follow the strings: pics, files, then the intention, experience, education and
        // program lists, in the same order they are written.
        this.pics = in.createStringArrayList();
        // Each typed list is read with its own CREATOR. Another class's CREATOR would misread
        // every item.
        this.files = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.intention_list = in.createTypedArrayList(IntentionListBean.CREATOR);
        this.experience_list = in.createTypedArrayList(ExperienceListBean.CREATOR);
        this.education_list = in.createTypedArrayList(EducationListBean.CREATOR);
        this.program_list = in.createTypedArrayList(ProgramListBean.CREATOR);
    }

    /**
     * flags is unused here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract for the Parcel constructor above, so change both together.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeString(this.gender);
        dest.writeString(this.birth_date);
        dest.writeString(this.national);
        dest.writeString(this.marital_status);
        dest.writeString(this.year_work);
        dest.writeString(this.current_company);
        dest.writeString(this.current_job);
        dest.writeString(this.current_year_work);
        dest.writeString(this.current_education);
        dest.writeString(this.salary_name);
        dest.writeString(this.strength);
        dest.writeString(this.job_status_name);
        dest.writeString(this.red_count);
        dest.writeStringList(this.pics);
        dest.writeTypedList(this.files);
        dest.writeTypedList(this.intention_list);
        dest.writeTypedList(this.experience_list);
        dest.writeTypedList(this.education_list);
        dest.writeTypedList(this.program_list);
    }

    /**
     * 0 means no file descriptors. The bean writes strings and bean lists only.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds the creator through a public static field named CREATOR, so renaming it breaks
     * reading from a Parcel.
     */
    public static final Creator<ResumeDetailBean> CREATOR = new Creator<ResumeDetailBean>() {
        @Override
        public ResumeDetailBean createFromParcel(Parcel source) {
            return new ResumeDetailBean(source);
        }

        @Override
        public ResumeDetailBean[] newArray(int size) {
            // An array of the given size, filled with nulls.
            return new ResumeDetailBean[size];
        }
    };

    /**
     * One school on a resume.
     */
    public static class EducationListBean implements Parcelable {

        /**
         * Eight strings go into the Parcel in this field order, and the constructor reads eight
         * back in the same order.
         */
        private String id;
        private String school_name;
        private String major;
        /** degree name */
        private String education;
        /**
         * The degree name and its id are both carried, and changing one does not change the other.
         */
        private String education_id;
        private String start_time;
        private String end_time;
        /** what was studied or done there */
        private String experience;

        public String getId() {
            return id;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getMajor() {
            return major;
        }

        public String getEducation() {
            return education;
        }

        public String getEducation_id() {
            return education_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getExperience() {
            return experience;
        }

        public EducationListBean() {
        }

        /** Reads the fields in the order writeToParcel wrote them. */
        protected EducationListBean(Parcel in) {
            // The read order matches writeToParcel: id, school_name, major, education,
            // education_id, start_time, end_time, experience.
            this.id = in.readString();
            this.school_name = in.readString();
            this.major = in.readString();
            this.education = in.readString();
            this.education_id = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
            this.experience = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.school_name);
            dest.writeString(this.major);
            dest.writeString(this.education);
            dest.writeString(this.education_id);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
            dest.writeString(this.experience);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay public, static and named CREATOR. ResumeDetailBean reads education_list
         * through it.
         */
        public static final Creator<EducationListBean> CREATOR = new Creator<EducationListBean>() {
            @Override
            public EducationListBean createFromParcel(Parcel source) {
                return new EducationListBean(source);
            }

            @Override
            public EducationListBean[] newArray(int size) {
                return new EducationListBean[size];
            }
        };
    }

    /**
     * One job on a resume.
     */
    public static class ExperienceListBean implements Parcelable {

        /**
         * Eight strings, written and read in field order. job_id and job_name travel side by side.
         */
        private String id;
        private String company_name;
        private String job_id;
        private String job_name;
        private String description;
        private String performance;
        private String start_time;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getJob_id() {
            return job_id;
        }

        public String getJob_name() {
            return job_name;
        }

        public String getDescription() {
            return description;
        }

        public String getPerformance() {
            return performance;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public ExperienceListBean() {
        }

        /** Reads the fields in the order writeToParcel wrote them. */
        protected ExperienceListBean(Parcel in) {
            // The read order matches writeToParcel, id through end_time.
            this.id = in.readString();
            this.company_name = in.readString();
            this.job_id = in.readString();
            this.job_name = in.readString();
            this.description = in.readString();
            this.performance = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.company_name);
            dest.writeString(this.job_id);
            dest.writeString(this.job_name);
            dest.writeString(this.description);
            dest.writeString(this.performance);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ResumeDetailBean reads experience_list through this creator, so keep the name and
         * modifiers.
         */
        public static final Creator<ExperienceListBean> CREATOR = new Creator<ExperienceListBean>() {
            @Override
            public ExperienceListBean createFromParcel(Parcel source) {
                return new ExperienceListBean(source);
            }

            @Override
            public ExperienceListBean[] newArray(int size) {
                return new ExperienceListBean[size];
            }
        };
    }

    /**
     * One hoped-for job on a resume.
     */
    public static class IntentionListBean implements Parcelable {

        /**
         * There is no id field, so items of this list can only be told apart by their values. Five
         * strings, in field order.
         */
        private String job_name;
        private String salary_name;
        private String industry_name;
        private String province_name;
        private String city_name;

        public String getJob_name() {
            return job_name;
        }

        public String getSalary_name() {
            return salary_name;
        }

        public String getIndustry_name() {
            return industry_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public IntentionListBean() {
        }

        /** Reads the fields in the order writeToParcel wrote them. */
        protected IntentionListBean(Parcel in) {
            // Reads job_name through city_name, the five strings writeToParcel writes.
            this.job_name = in.readString();
            this.salary_name = in.readString();
            this.industry_name = in.readString();
            this.province_name = in.readString();
            this.city_name = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.job_name);
            dest.writeString(this.salary_name);
            dest.writeString(this.industry_name);
            dest.writeString(this.province_name);
            dest.writeString(this.city_name);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ResumeDetailBean reads intention_list through this creator.
         */
        public static final Creator<IntentionListBean> CREATOR = new Creator<IntentionListBean>() {
            @Override
            public IntentionListBean createFromParcel(Parcel source) {
                return new IntentionListBean(source);
            }

            @Override
            public IntentionListBean[] newArray(int size) {
                return new IntentionListBean[size];
            }
        };
    }

    /**
     * One project on a resume.
     */
    public static class ProgramListBean implements Parcelable {

        /**
         * Seven strings, written and read in field order.
         */
        private String id;
        private String name;
        private String role;
        private String description;
        private String performance;
        private String start_time;
        private String end_time;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRole() {
            return role;
        }

        public String getDescription() {
            return description;
        }

        public String getPerformance() {
            return performance;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public ProgramListBean() {
        }

        /** Reads the fields in the order writeToParcel wrote them. */
        protected ProgramListBean(Parcel in) {
            // The read order matches writeToParcel, id through end_time.
            this.id = in.readString();
            this.name = in.readString();
            this.role = in.readString();
            this.description = in.readString();
            this.performance = in.readString();
            this.start_time = in.readString();
            this.end_time = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.role);
            dest.writeString(this.description);
            dest.writeString(this.performance);
            dest.writeString(this.start_time);
            dest.writeString(this.end_time);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * ResumeDetailBean reads program_list through this creator.
         */
        public static final Creator<ProgramListBean> CREATOR = new Creator<ProgramListBean>() {
            @Override
            public ProgramListBean createFromParcel(Parcel source) {
                return new ProgramListBean(source);
            }

            @Override
            public ProgramListBean[] newArray(int size) {
                return new ProgramListBean[size];
            }
        };
    }
}
