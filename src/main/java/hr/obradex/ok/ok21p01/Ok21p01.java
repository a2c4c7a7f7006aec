/*
 * Swing window that lists every drink in tpica (code, name, alcohol) and starts editing or
 * deleting the selected one. main copies the seven session parameters from args into static
 * fields, reads settings, opens the shared static connection and builds the frame; the constructor
 * loads the rows through getFileStats and wires four buttons. Edit and delete first pass the
 * target form name in par[6] to Autorizacija. They then replace par[6] with the operator, put the
 * selected code in par[7], and call Ok21p01_2.main or Ok21p01_3.main. pomrefresh reloads the rows
 * into the shared model; it relies on jt, vnames and poruka, which the constructor sets.
 */
package hr.obradex.ok.ok21p01;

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
 * List of the drinks of tpica (code, name, alcohol 1/2) with the buttons that open the edit and
 * delete forms Ok21p01_2 and Ok21p01_3; both refresh it through the static pomrefresh.
 */
public class Ok21p01  extends MyJFrame{
	/** Atributi klase */

    public static String w_prghelp = "Ok21p01";
    public static String helpDirectory = "";
    public static String databaseDirectory = "";
    public static String sNameOfPdf = "";
    public static String acrobatpath = "";
    public static String pdfDirectory = "";
    public static String dbDriver = "";
    public static String dbUrl = "";
    public static String dbUser = "";
    public static String dbPassword = "";
    /**
     * One connection for the whole window: main opens it before the constructor, getFileStats
     * reads through it, and the closing listener added in main closes it.
     */
    public static Connection con;

    /**
     * Static so that pomrefresh can clear the message without an instance.
     */
    protected static JLabel poruka;

    /**
     * Session parameters copied from args[0] to args[6] in main and forwarded to the edit and
     * delete forms; they hold "0" or "" until main runs.
     */
    public static String p_poduzece  = "0";
    public static String p_nivo      = "0";
    public static String p_skladiste = "0";
    public static String p_trgovina  = "0";
    public static String p_godina    = "0";
    public static String p_status    = "0";
    public static String p_operater  = "";
  	JFrame f1;
  	/**
  	 * Static so that the static pomrefresh can replace the table's model and columns.
  	 */
  	static JTable jt;
  	static Vector vnames;
  	static DefaultTableModel _model = new DefaultTableModel();
  	public Ok21p01() {
  		super.setTitle(Fun.Convert("Mijenjanje pi}a"));
  	    setSize(800,530 );
  	    Fun.center(this);
  	    addWindowListener(new WindowAdapter() {       //gasenje ekrana
  	    	public void windowClosing(WindowEvent e) {
  	    	}
  	    });
	    // getFileStats needs con, so main must open the connection before constructing the frame.
	    Vector stats = getFileStats();
  	    vnames = new Vector();
  	    vnames.add(Fun.Convert("[ifra"));
        vnames.add(Fun.Convert("Naziv pi}a"));
        vnames.add(Fun.Convert("Alkohol"));
  	    jt = new JTable(stats, vnames);       //postavi JTable
        // With auto-resize off, the preferred widths below hold and the scroll pane scrolls
        // horizontally when needed.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false);
        JScrollPane jsp = new JScrollPane( jt );
	    getContentPane().add(jsp, BorderLayout.CENTER);
  	    getContentPane().setBounds(75,90,800,800);
  	    Font pomfont = new Font("Dialog", Font.BOLD, 15);
  	    jt.getTableHeader().setFont(pomfont);
        // Widths 80, 607 and 100 add up to 787 pixels, within the 800-pixel frame.
        jt.getColumnModel().getColumn(0).setPreferredWidth(80);
  	    jt.getColumnModel().getColumn(1).setPreferredWidth(607);
  	    jt.getColumnModel().getColumn(2).setPreferredWidth(100);

  	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
  	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
  	    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
  	    renderer.setHorizontalAlignment(SwingConstants.RIGHT);

  	    // Only the code column gets the right-aligned renderer.
  	    TableColumn namecol = jt.getColumnModel().getColumn(0);
        namecol.setCellRenderer( renderer_right);

  	    JButton JB_ispravak  	 = new JButton("Ispravak");
  	    JB_ispravak.setMnemonic(KeyEvent.VK_I);

  	    JButton JB_brisi  	  	 = new JButton("Brisanje");
  	    JB_brisi.setMnemonic(KeyEvent.VK_B);

  	    JButton JB_refres  		 = new JButton(Fun.Convert("Osvije`i"));
  	    JB_refres.setMnemonic(KeyEvent.VK_O);

  	    JButton JB_help  	  	 = new JButton(Fun.Convert("Pomo}"));
  	    JB_help.setMnemonic(KeyEvent.VK_H);

  	  	JB_ispravak.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent event) {
  			    // getSelectedRow returns -1 when nothing is selected, which the check below
  			    // reports.
  			    int yk = jt.getSelectedRow();
  				// Slots 0 to 5 hold the session values; slot 6 first names the form for the
  				// authorization check and then carries the operator, and slot 7 gets the selected
  				// code.
  				String[] par = {"","","","","","","","",""};
  				par[0]=p_poduzece;
  				par[1]=p_nivo;
  				par[2]=p_skladiste;
  				par[3]=p_trgovina;
  				par[4]=p_godina;
  				par[5]=p_status;
  				par[6]="Ok21p01_2";
  				// On refusal, Fun.Greska is called and no form opens, even if a row is selected.
  				if(Autorizacija.Autorizacija(par)){
  					try {
  						if (yk > -1 ){
       						par[6]   = p_operater;
      						// Column 0 holds sifpic, the key that the edit form receives.
      						par[7] = jt.getValueAt(yk, 0).toString();
  		  					// The form's main is called directly; the message is cleared once it
  		  					// returns.
  		  					Ok21p01_2.main(par);
  		  					poruka.setForeground(Color.red);
  		  					poruka.setText(Fun.Convert(""));
  	  					}else{
  			  				poruka.setForeground(Color.red);
  	    					poruka.setText(Fun.Convert("Selektiraj pi}e za ispravak"));
  	  					}
  					} catch (Exception ep) {
  					 	ep.printStackTrace();
  			  	    }
  				}
  				else{
  					Fun.Greska(null);
  				
  				}
  			}
  		});
  	    
  	  	JB_brisi.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent event) {
  			    int yk = jt.getSelectedRow();
  				// Same layout as the edit handler, with par[6] naming Ok21p01_3 for the
  				// authorization check.
  				String[] par = {"","","","","","","","","",""};
  				par[0]=p_poduzece;
  				par[1]=p_nivo;
  				par[2]=p_skladiste;
  				par[3]=p_trgovina;
  				par[4]=p_godina;
  				par[5]=p_status;
   				par[6]="Ok21p01_3";
  				if(Autorizacija.Autorizacija(par)){
  					try {
  						if (yk > -1 ){
       						par[6]   = p_operater;
      						par[7] = jt.getValueAt(yk, 0).toString();
  		  					// Deleting uses the same selected sifpic from column 0 as the key.
  		  					Ok21p01_3.main(par);
  		  					poruka.setForeground(Color.red);
  		  					poruka.setText(Fun.Convert(""));
 						
  	  					}else{
  			  				poruka.setForeground(Color.red);
  	    					poruka.setText(Fun.Convert("Selektiraj pi}e za brisanje"));
  	  					}
  					} catch (Exception ep) {
  					 	ep.printStackTrace();
  			  	    }
  				}
  				else{
  					Fun.Greska(null);
  				}
  			}
  		});

  	    
  	    
  	    
  	    
  	JB_refres.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {
			// Reloads from the database, so changes saved by the edit and delete forms appear.
			pomrefresh();
		}
	});

  	JB_help.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent event) {

		    String[] ppp = new String[1];
    		// The help file is the PDF named after w_prghelp in helpDirectory, for example
    		// helpDirectory/Ok21p01.pdf.
    		ppp[0]=helpDirectory + "/" + w_prghelp + ".pdf";
	  	    try{
   	  				Fun.run(ppp);
	  	    } catch (Exception e){
	  	        e.printStackTrace();
	        }
		}
	});

  	    poruka = new JLabel(" ");
  	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
  	    poruka.setForeground(Color.red);
  	   	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
  	   	JPanel p1 = new JPanel();
  	 	p1.add(poruka,BorderLayout.CENTER);
  	    JPanel p = new JPanel();
  	    p.add(JB_ispravak,   BorderLayout.CENTER);
  	    p.add(JB_brisi,      BorderLayout.CENTER);
   	    p.add(JB_refres,     BorderLayout.CENTER);
   	    p.add(JB_help,       BorderLayout.CENTER);

    	Container contentPane = getContentPane();
  	    // The table goes at the top, the message label in the middle and the buttons at the
  	    // bottom.
  	    contentPane.add(jsp, BorderLayout.NORTH);
  	    contentPane.add(p1, BorderLayout.CENTER); 
  	    contentPane.add(p,   BorderLayout.SOUTH);
  	    addWindowListener(new WindowAdapter() {       //gasenje ekrana   
  	    	public void windowClosing(WindowEvent e) {
  	    	}
  	    });
  	}


  
  	/**
  	 * Renders a value as dd.MM.yyyy, right-aligned, and shows an empty cell for null; the
  	 * null-formatter branch falls back to the default locale date format.
  	 */
  	static class DateRenderer extends DefaultTableCellRenderer {
    	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    	public DateRenderer() { super(); }
  	    public void setValue(Object value) {
  	        if (formatter==null) {
  	          formatter = DateFormat.getDateInstance();
  		      setHorizontalAlignment(SwingConstants.RIGHT);
  	        }
  	        setText((value==null) ? "" : formatter.format(value));
  	   	    setHorizontalAlignment(SwingConstants.RIGHT);
  	    }
  	}

    /**
     * Loads every drink of tpica in code order; null on an error.
     */
    public static Vector getFileStats() {
      	try {
      		String sql       = "select sifpic, nazpic, alkohol from tpica order by 1";
      		Statement stmt_read = con.createStatement();
    		ResultSet rs = stmt_read.executeQuery(sql);
  		    Vector results = new Vector();
            Vector red = null;
            // Each row is a Vector of three strings in the order of vnames: sifpic, nazpic,
            // alkohol.
            while (rs.next()) {
              red = new Vector();
              red.add(rs.getString("sifpic"));
              red.add(rs.getString("nazpic"));
              red.add(rs.getString("alkohol"));
              results.add(red);
              }
    		rs.close();
    		stmt_read.close();
    		return results;
      	} catch (Exception sqle) {
    		sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return null;
      	}
    }
  	/**
  	 * Puts fresh rows into the static _model and sets it on jt. setModel rebuilds the columns from
  	 * the model, which drops earlier widths and renderers, so they are set again below.
  	 */
  	public static void pomrefresh(){
			String[] par = {"","","","","","",""};
			par[0]=p_poduzece;
			par[1]=p_nivo;
			par[2]=p_skladiste;
			par[3]=p_trgovina;
			par[4]=p_godina;
			par[5]=p_status;
			par[6]=p_operater;
  	 	    Vector pom = getFileStats();
		    _model.setDataVector(pom, vnames);
		    jt.setModel(_model);
	 	    jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	  	    jt.getColumnModel().getColumn(1).setPreferredWidth(607);
  	    jt.getColumnModel().getColumn(2).setPreferredWidth(100);
	  	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	  	    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	  	    TableColumn namecol = jt.getColumnModel().getColumn(0);
	        namecol.setCellRenderer( renderer_right);
	    	poruka.setForeground(Color.red);
		    poruka.setText(Fun.Convert(""));
	}
		
    public static void main(String[] args) {

    	// args must hold at least seven entries; this runs before the try, so a shorter array ends
    	// main with an exception.
    	p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];

    	try {
    		try {
      	    	IniXml.IniXml();
  	   	 	} catch (Exception ep) {
  	        	ep.printStackTrace();
    		}
      		helpDirectory     = IniXml.opcije.get("helpDirectory"    , "N/A");
      		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      		pdfDirectory      = IniXml.opcije.get("pdfDirectory"     , "N/A");
      		acrobatpath       = IniXml.opcije.get("acrobatpath"      , "N/A");
      		dbDriver          = IniXml.opcije.get("dbDriver"         , "N/A");
      		dbUrl             = IniXml.opcije.get("dbUrl"            , "N/A");
      		dbUser            = IniXml.opcije.get("dbUser"           , "N/A");
      		dbPassword        = IniXml.opcije.get("dbPassword"       , "N/A");

    		// A connection failure is only printed; the frame still opens, and getFileStats then
    		// fails on the query and returns null.
    		try {
    			String databaseDriverName = dbDriver;
      	    	Class.forName(databaseDriverName).newInstance();
    	    	con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
        	} catch (Exception sqle) {
        		sqle.printStackTrace();
	        	System.out.println(sqle.getMessage());
	    	}
    		Ok21p01 tf = new Ok21p01();
      	    // Closing the window closes the shared connection.
      	    tf.addWindowListener(new WindowAdapter() {
      	    	public void windowClosing(WindowEvent e) {
      	    		try {
          	    		con.close();
      	    		} catch (Exception sqle) {
      	    			sqle.printStackTrace();
      	    	    	System.out.println(sqle.getMessage());
      	    	 	}
      	    	}
      	    });
      	    tf.setVisible(true);
    	} catch (Exception e) {
        	e.printStackTrace();
        	System.out.println("Error in main");
    	}
    }
}
