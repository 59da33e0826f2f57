/*
 *  Centnum
 *  
 *    Use
 *      A class for processing paragraph numbers.
 */

public class Centnum {

	private final int MAX_DEPTH = 20;
	private int m_level, m_secnum[];

	public Centnum (){
		m_level = 0;
		m_secnum = new int [MAX_DEPTH];
		m_secnum [0] = 1;
	}
	public void move_start (){
		m_level = 0;
		m_secnum [m_level] = 1;
	}
	public void move_next (){
		m_secnum[m_level]++;
	}
	public void move_prev (){
		if (m_secnum[m_level] > 1) m_secnum[m_level]--;
	}
	/**
	 * Every step down restarts that level at 1; levels run 0 to 19, so a twentieth step down
	 * overruns m_secnum.
	 */
	public void move_down (){
		m_level++;
		m_secnum[m_level]=1;
	}
	public void move_up (){
		if (m_level > 0) m_level--;
	}
	/**
	 * Level 0 is never printed; entries 1 to 3 holding 2, 1, 4 give "2.1.4".
	 */
	public String get_number (){
		String re = ""+m_secnum[1];
		for (int i = 2; i <= m_level; i++) {
			re += "."+m_secnum[i];
		}
		return re;
	}
	public String get_number (int from){
		String re = ""+m_secnum[from];
		for (int i = from + 1; i <= m_level; i++) {
			re += "."+m_secnum[i];
		}
		return re;
	}
	public int get_level () {
		return m_level;
	}
}
