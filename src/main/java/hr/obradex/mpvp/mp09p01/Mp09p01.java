/*
 * Shows the rows of the database table tzupanije in a two-column Swing table and offers buttons
 * that open the related programs Mp09p01_1, Mp09p01_2, Mp09p01_3 and Mp09p01_5. main must run
 * first: it copies the seven context arguments into static fields, reads settings through IniXml,
 * opens the JDBC connection con and only then builds the frame, because the constructor already
 * queries through con. Every button except help and refresh first passes a parameter array to
 * Autorizacija.Autorizacija. Getting data goes through getFileStats, and the static table, model,
 * column names and message label are shared by the constructor, the refresh button and pomrefresh.
 */
package hr.obradex.mpvp.mp09p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All working state is static, so the static methods getFileStats and pomrefresh can reach the one
 * table and connection without a frame reference.
 */
public class Mp09p01 extends MyJFrame{

	/**
	 * Base name of the help document; the help button builds helpDirectory + "/" + w_prghelp +
	 * ".pdf" from it.
	 */
	public static String w_prghelp = "Mp09p01";
	
    /**
     * The directory and path fields below are set in main from IniXml options and become "N/A"
     * when an option is absent.
     */
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
	public static String sNameOfPdf = "";
	public static String acrobatpath = "";
    public static String pdfDirectory = "";

	/**
	 * Connection settings read in main; con is opened from them and is used by every query in this
	 * class.
	 */
	public static String dbDriver = "";
	public static String dbUrl = "";
	public static String dbUser = "";
	public static String dbPassword = "";
	/**
	 * Shared connection, closed by the window-closing listeners.
	 */
	public static Connection con;
	
	/**
	 * Row count from the last getFileStats call; it is the upper bound of its read loop.
	 */
	public static int wbrojac =0;
    /**
     * Message line under the table; it is created late in the constructor, which is fine because
     * handlers only run after construction.
     */
    protected static JLabel poruka;
    public static String sql_where = "";

	/**
	 * Context values filled from args[0] to args[6] in main and copied into slots 0 to 5 of every
	 * parameter array sent to Autorizacija and the called programs.
	 */
	public static String w_poduzece = "0";
	public static String w_nivo = "0";
	public static String w_skladiste = "0";
	public static String w_trgovina = "0";
	public static String w_godina = "0";
	public static String w_status = "0";
	public static String w_operater = "";

    JFrame f1;

    
    /**
     * Static so pomrefresh can swap its model; it starts on a model built from the constructor's
     * data and is switched to _model on the first refresh.
     */
    static JTable jt;
    static Vector vnames;
	static DefaultTableModel _model = new DefaultTableModel();

	/**
	 * Loads the rows before building the table, so con must already be open when the frame is
	 * created.
	 */
	public Mp09p01() {
	    
	    super();
	    
	    super.setTitle(Fun.Convert("Odr`avanje `upanija"));
		setSize(800, 530);

		Fun.center(this);
	    	    
	    addWindowListener(new WindowAdapter(){
	    	public void windowClosing(WindowEvent e){
	    		
	    		try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
	    		
	    	}

	    });
	    
	    // Get the data
		Vector stats = getFileStats();

	    // Column headers
		vnames = new Vector();
		// The same vnames vector is reused as the header on every refresh.
		vnames.add(Fun.Convert("[ifra `upanije"));
		vnames.add(Fun.Convert("Naziv `upanije "));

		// JTable Creation
		jt = new JTable(stats, vnames);
	    // Auto-resize off keeps the preferred widths 80 + 705 = 785 pixels, which fit inside the
	    // 800-pixel frame.
	    jt.setAutoResizeMode(jt.AUTO_RESIZE_OFF);
	    jt.setColumnSelectionAllowed(false);

	    // JScrollPane Creation
	    JScrollPane jsp = new JScrollPane(jt);

	    // Add Table to JFrame.
	    getContentPane().add(jsp, BorderLayout.CENTER);

	    getContentPane().setBounds(75,90,800,800);
	    
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		
		jt.getTableHeader().setFont(pomfont);
    
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		// Right-aligns column 0, the key column whose value is passed on as par[7].
		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
	    
	    // Create JButtons and corresponding Listeners
	    JButton JB_dodavanje = new JButton("Dodavanje");
	    JB_dodavanje.setMnemonic(KeyEvent.VK_D);
	    JButton JB_ispravak = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);
	    JButton JB_brisi = new JButton("Brisanje");
	    JB_brisi.setMnemonic(KeyEvent.VK_B);
	    JButton JB_stampa = new JButton(Fun.Convert("[tampa"));
	    JB_stampa.setMnemonic(KeyEvent.VK_P);
	    
	    JButton JB_trazi = new JButton(Fun.Convert("Tra`i"));
	    JB_trazi.setMnemonic(KeyEvent.VK_T);
	    JButton JB_refres = new JButton(Fun.Convert("Osvije`i"));
	    JB_refres.setMnemonic(KeyEvent.VK_O);
	    JButton JB_help = new JButton(Fun.Convert("Pomo}"));
	    JB_help.setMnemonic(KeyEvent.VK_H);
	   
	    // Slot 6 first carries the program name "Mp09p01_1" for the authorization check and is
	    // then overwritten with the operator before the array goes to Mp09p01_1.main; when the
	    // check fails Fun.Greska is called instead.
	    JB_dodavanje.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent evt ) {
	    		
	        	String[] par = {"","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
	    		par[6] = "Mp09p01_1";
	    		if (Autorizacija.Autorizacija(par))
	    		{
			        try {
						par[6] = w_operater;
						Mp09p01_1.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
	    		}
	    		else
	    		{	
	    			Fun.Greska(f1);
	    		}
	        }
	    });

	    JB_ispravak.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent evt ) {

		    	// getSelectedRow returns -1 when no row is selected; the check below relies on
		    	// this.
		    	int yk = jt.getSelectedRow();

	        	// Eight slots: 0 to 5 context, 6 program name then operator, 7 the column-0 value
	        	// of the selected row used as the key.
	        	String[] par = {"","","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
	    		par[6] = "Mp09p01_2";
	    		if (Autorizacija.Autorizacija(par))
	    		{
			        try {
						// Without a selection the called program is not started and a red message
						// in poruka asks for a row.
						if (yk > -1)
						{
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Mp09p01_2.main(par);	

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj \u017eupaniju za ispravak"));
						}			        	
			        	
					} catch (Exception ep) {
						ep.printStackTrace();
					}
	    		}
	    		else
	    		{	
	    			Fun.Greska(f1);
	    		}
	        }
	    });

	    JB_brisi.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent evt ) {

		    	int yk = jt.getSelectedRow();
		    	
	        	// Ten slots are allocated but only 0 to 7 are filled; the rest stay empty strings.
	        	String[] par = {"","","","","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
	    		par[6] = "Mp09p01_3";
	    		if (Autorizacija.Autorizacija(par))
	    		{
			        try {
						if (yk > -1)
						{
							par[6] = w_operater;
							par[7] = jt.getValueAt(yk, 0).toString();
							Mp09p01_3.main(par);	

							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert(""));
						}
						else
						{
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Selektiraj \u017eupaniju za brisanje"));
						}			        	
			        	
					} catch (Exception ep) {
						ep.printStackTrace();
					}
	    		}
	    		else
	    		{	
	    		Fun.Greska(f1);
	    		}
	        }
	    });

	    JB_stampa.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent evt ) {
	    		
	        	String[] par = {"","","","","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
	    		par[6] = "Mp09p01_5";
	    		if (Autorizacija.Autorizacija(par))
	    		{
			        try {
						par[6] = w_operater;
						// Slot 7 is fixed at "0" for the print program, since it does not depend
						// on the selected row.
						par[7] = "0";
						
						Mp09p01_5.main(par);

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
	    		}
	    		else
	    		{	
	    			Fun.Greska(f1);
	    		}
	        	
	        }
	    });

	    JB_trazi.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent evt ) {

	            String[] par = {"","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
	    		par[6] = "Mp09p01_6";
	    		if (Autorizacija.Autorizacija(par))
	    		{
			        try {

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(""));

					} catch (Exception ep) {
						ep.printStackTrace();
					}
	    		}
	    		else
	    		{	
	    			Fun.Greska(f1);
	    		}
	        }
	    });

	    JB_refres.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent evt ) {
	        	
	    		String[] par = {"","","","","","",""};
	    		par[0] = w_poduzece;
	    		par[1] = w_nivo;
	    		par[2] = w_skladiste;
	    		par[3] = w_trgovina;
	    		par[4] = w_godina;
	    		par[5] = w_status;
	    		par[6] = w_operater;
                
	    		Vector pom = getFileStats();
	    		
				// A JTable rebuilds its columns when given a new model, so the widths and the
				// right-aligned renderer are applied again after setModel.
				_model.setDataVector(pom, vnames);
				jt.setModel(_model);
				jt.getColumnModel().getColumn(0).setPreferredWidth(80);
				jt.getColumnModel().getColumn(1).setPreferredWidth(705);

				DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
				renderer_right.setHorizontalAlignment(JLabel.RIGHT);
				TableColumn namecol = jt.getColumnModel().getColumn(0);
				namecol.setCellRenderer(renderer_right);
	    		
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(""));
	        }
	    });
	    
	    JB_help.addActionListener( new ActionListener() {
	        public void actionPerformed( ActionEvent evt ) {

	        	String[] ppp = new String[1];
	            // With helpDirectory "/h" this yields "/h/Mp09p01.pdf", passed to Fun.run as a
	            // one-element array.
	            ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
	    		try {
	    			Fun.run(ppp);
	    		} catch (Exception e) {
	    			e.printStackTrace();
	    		} 
	        }
	    });	    
	        
	    // A single space gives the label a non-zero height, so the message row keeps its place
	    // when it shows no message.
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    
	    // Add JButtons to JPanel
	    JPanel p1 = new JPanel();
	    // JPanel uses FlowLayout by default, so the BorderLayout constraints are ignored and the
	    // buttons appear left to right in the order added.
	    p1.add(poruka, BorderLayout.CENTER);
	    JPanel p = new JPanel();
	    p.add(JB_dodavanje, BorderLayout.CENTER);
	    p.add(JB_ispravak, BorderLayout.CENTER);
	    p.add(JB_brisi, BorderLayout.CENTER);
	    p.add(JB_stampa, BorderLayout.CENTER);
	    p.add(JB_trazi, BorderLayout.CENTER);
	    p.add(JB_refres, BorderLayout.CENTER);
	    p.add(JB_help, BorderLayout.CENTER);

	    // Add report and button Panels to Frame.
	    Container contentPane = getContentPane();
	    // Adding jsp again moves it from CENTER to NORTH, since a component belongs to one
	    // container slot; the message panel then takes CENTER and the buttons SOUTH.
	    contentPane.add(jsp, BorderLayout.NORTH);
	    contentPane.add(p1, BorderLayout.CENTER);
	    contentPane.add(p, BorderLayout.SOUTH);

	    addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	        }
	      });
	   }

	 static class DateRenderer extends DefaultTableCellRenderer {
		 DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
	    public DateRenderer() { super(); }

	    /**
	     * Null becomes empty text; any other value goes through formatter, which produces
	     * day.month.year with two-digit day and month; the default DateFormat is used only if
	     * formatter is null.
	     */
	    public void setValue(Object value) {
	        if (formatter==null) {
	            formatter = DateFormat.getDateInstance();
	            setHorizontalAlignment(RIGHT);
	        }
	        setText((value == null) ? "" : formatter.format(value));
	        this.setHorizontalAlignment(RIGHT);
	    }
	}
	 
    /**
     * Counts the rows first, then reads at most that many rows ordered by the first column, taking
     * columns 1 and 2 as strings into one Vector per row; the loop also stops early if the result
     * set runs out, and any exception is printed and yields null.
     */
    public static Vector getFileStats() {

    	try {
    	    String sql = "select * from tzupanije order by 1";
    	    String sql_count = "select count(*) from tzupanije";

	    	Statement stmt_read = con.createStatement();	    	
	    	ResultSet rs = stmt_read.executeQuery(sql); 

		    Statement stmt_count = con.createStatement();
		    ResultSet rs1 = stmt_count.executeQuery(sql_count);

		    // A count query returns exactly one row, so its value is read without a check.
		    rs1.next();

		    wbrojac = rs1.getInt(1);
		    
		    rs1.close();
		    stmt_count.close();

		    Vector results = new Vector();
		    
	    	Vector red = null;
	    	
		    for(int i=0; i < wbrojac; i++) {
		      if (!rs.next()) {
		        break;
		      }
		      red = new Vector();
		      red.add(rs.getString(1));
		      red.add(rs.getString(2));
		      results.add(red);
		    }

		    rs.close();
		    stmt_read.close();

		    return (results);
		    
	  	} catch (Exception sqle) {

			sqle.printStackTrace();
		    System.out.println(sqle.getMessage());
		    return(null);
	   }
		
   }
    
    /**
     * Same reload as the refresh button, but static so other code can call it; the constructor
     * must have run first so that jt, vnames and poruka exist.
     */
    public static void pomrefresh() {
        
		String[] par = {"","","","","","",""};
		par[0] = w_poduzece;
		par[1] = w_nivo;
		par[2] = w_skladiste;
		par[3] = w_trgovina;
		par[4] = w_godina;
		par[5] = w_status;
		par[6] = w_operater;
        
		Vector pom = getFileStats();
		
		_model.setDataVector(pom, vnames);
		jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(JLabel.RIGHT);
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);
		
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert(""));
		
     }
    
    /**
     * Main method to start the SwingApp
     */
    public static void main(String[] args) {

    	// args needs at least seven entries; this happens outside the try block, so a shorter
    	// array ends main with an exception.
    	w_poduzece = args[0];
    	w_nivo = args[1];
    	w_skladiste = args[2];
    	w_trgovina = args[3];
    	w_godina = args[4];
    	w_status = args[5];
    	w_operater = args[6];
        
	    try
	    {
	    	try {
				// A failure while loading settings is only printed, and startup continues with the
				// option reads below.
				IniXml.IniXml();

			} catch (Exception ep) {
				ep.printStackTrace();
			}

	    	helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    	dbUser = IniXml.opcije.get("dbUser", "N/A");
	    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		    try {
				String databaseDriverName = dbDriver;
				// Loads and instantiates the driver class named in the settings before
				// DriverManager opens the connection; failure is printed and construction still
				// goes on.
				Class.forName(databaseDriverName).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		  	} catch (Exception sqle) {

				sqle.printStackTrace();
			    System.out.println(sqle.getMessage());
		   }
		    	
	    	// The constructor runs the first query, so it comes after the connection attempt.
	    	Mp09p01 tf = new Mp09p01();
	    	tf.addWindowListener(new WindowAdapter(){
	    		public void windowClosing(WindowEvent e){
	    			
	    			try {
	    				con.close();
	    			} catch (Exception sqle) {
	    				sqle.printStackTrace();
	    				System.out.println(sqle.getMessage());
	    			}
	    			
	        	}

	        });
	    	
	    	// The window appears only after the table has been filled and the close listeners are
	    	// attached.
	    	tf.setVisible(true);

	    } catch(Exception e)
		{ 
	    	e.printStackTrace(); 
    		System.out.println("Error in main"); 
		}
	    
   }

}
