/*
 * Lists the code and name of each bookkeeping document type in table tkis for the company passed
 * on the command line, with buttons that run separate add, edit, delete and print programs after
 * an authorization check. main copies the seven arguments into static fields, loads settings
 * through IniXml and opens the shared static JDBC connection before building the frame. The
 * constructor, the refresh button and pomrefresh all fill the table through getFileStats, which
 * needs that connection and w_poduzece, so main must run first. Edit and delete also pass the code
 * of the selected row, and prompts appear in the label poruka.
 */
package hr.obradex.ok.ok01p01;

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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * All fields except f1 are static, so the refresh button and pomrefresh replace rows in the same
 * table and model the constructor built.
 */
public class Ok01p01  extends MyJFrame  {
/**
 * Base name of the PDF that the help button opens from helpDirectory.
 */
static String w_prghelp       = "Ok01p01";
static String helpDirectory  = "" ;
static String databaseDirectory  = "" ;
static String sNameOfPdf     = "" ;
static String acrobatpath    = "" ;
static String pdfDirectory   = "" ;

static String dbDriver      = "";
static String dbUrl         = "";
static String dbUser        = "";
static String dbPassword    = "";
/**
 * Set once in main, read by getFileStats and closed by the window-closing listeners; it stays null
 * if the driver or connection step fails.
 */
static Connection con ;
/**
 * Row count from the count query, used as the upper bound of the row loop in getFileStats.
 */
static int wbrojac= 0;
protected static JLabel poruka ;
 static String sql_where = "";

/**
 * These six default to "0" until main overwrites them with args 0 to 5, and they are passed in the
 * same order as par[0] to par[5].
 */
static String w_poduzece = "0";
static String w_nivo = "0";
static String w_skladiste = "0";
static String w_trgovina = "0";
static String w_godina = "0";
static String w_status = "0";

/**
 * Taken from args[6]; it replaces the program name in par[6] only after authorization succeeds.
 */
static String w_operater = "";
 JFrame f1;
static  JTable jt ;
static Vector vnames;
/**
 * The refresh paths install this model in place of the model the constructor's JTable built from
 * vectors.
 */
static DefaultTableModel _model  = new DefaultTableModel ()	 ;				




public    Ok01p01() {   
	super.setTitle(Fun.Convert("Odr`avanje knjigovodstvenih isprava"));
    setSize(800,530);
	Fun.center(this);

	// Both this listener and the one added in main close con, and any exception is only printed.
	addWindowListener(new WindowAdapter() {
	public void windowClosing(WindowEvent e) {
	   try {
		 con.close();
	   } catch( Exception sqle ) {
		sqle.printStackTrace();
		System.out.println( sqle.getMessage() );
		}
	
	}
	});

	// Reads the rows through con, so main must have opened the connection before the frame is
	// built.
	Vector stats = getFileStats();
	 
	vnames = new Vector();
				 vnames.add(Fun.Convert("[ifra"));
				 vnames.add(Fun.Convert("Naziv knjigovodstvene isprave "));

	jt  = new JTable(stats, vnames );

    jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);
    JScrollPane jsp = new JScrollPane(jt);
	getContentPane().add(jsp,BorderLayout.CENTER);

	getContentPane().setBounds(75,90,800,800);
	
    
	Font pomfont = new Font("Dialog", Font.BOLD, 15) ;
	jt.getTableHeader().setFont(pomfont);
	
	// With AUTO_RESIZE_OFF the columns keep these widths: 80 + 705 = 785 pixels inside the
	// 800-pixel-wide window.
	jt.getColumnModel().getColumn(0).setPreferredWidth(80);
	jt.getColumnModel().getColumn(1).setPreferredWidth(705);
			
	
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 	
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
	// Right-aligns the code column.
	TableColumn namecol = jt.getColumnModel().getColumn(0);
	namecol.setCellRenderer(renderer_right);        

	


	JButton JB_dodavanje = new JButton("Dodavanje");
	    JB_dodavanje.setMnemonic(KeyEvent.VK_D);

	JButton JB_ispravak = new JButton("Ispravak");
	    JB_ispravak.setMnemonic(KeyEvent.VK_I);

	JButton JB_brisi = new JButton("Brisanje");
	    JB_brisi.setMnemonic(KeyEvent.VK_B);

	JButton JB_stampa = new JButton(Fun.Convert("[tampa")); 
	    JB_stampa.setMnemonic(KeyEvent.VK_P);


	JButton JB_refres = new JButton(Fun.Convert("Osvje`i")); 
	    JB_refres.setMnemonic(KeyEvent.VK_O);

	JButton JB_help = new JButton(Fun.Convert("Pomo}")); // Pomo}
	    JB_help.setMnemonic(KeyEvent.VK_H);


	// par[6] first carries the target program name for Autorizacija; on success it is overwritten
	// with the operator before Ok01p01_1.main receives the array.
	JB_dodavanje.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt)
	{

		String[] par = {"","","","","","",""} ; 
		par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = "Ok01p01_1" ;
	    if (Autorizacija.Autorizacija(par))
		{
		try { 
			par[6] = w_operater ;
			Ok01p01_1.main(par);
			poruka.setForeground(Color.red);
 			poruka.setText(Fun.Convert("")); 

   	 	   }
		catch (Exception ep){
		   ep.printStackTrace();
		   
		}
		}
		else
		{
			 Greska() ;
		}

	}
	});

	JB_ispravak.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt)
	{
		// getSelectedRow returns -1 when nothing is selected; the selection is checked only after
		// authorization, so an unauthorized user sees the error dialog even with no selection.
		int yk = jt.getSelectedRow();
		String[] par = {"","","","","","","",""} ; 
	    par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = "Ok01p01_2" ;
	    if (Autorizacija.Autorizacija(par))
		{
		try { 
		   if(yk > -1) {
			par[6] = w_operater ;
		    // par[7] is the column 0 value of the selected row, that is the sifkis code read by
		    // getFileStats.
		    par[7] = jt.getValueAt(yk,0).toString();
 		    Ok01p01_2.main(par);
			poruka.setForeground(Color.red);
 			poruka.setText(Fun.Convert(""));
			 }
		   else { 
 			poruka.setForeground(Color.red);
 			poruka.setText(Fun.Convert("Selektiraj knjigovodstvenu ispravu za ispravak"));
			 }
         } catch (Exception ep){
		   ep.printStackTrace();
		   }
		}
		else
		{
			 Greska() ;
		}
	 }
	});

	JB_brisi.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt)
	{
		int yk = jt.getSelectedRow();
		// Ten slots are allocated but only par[0] to par[7] are filled; the rest stay empty
		// strings.
		String[] par = {"","","","","","","","","",""} ; 
	    par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = "Ok01p01_3" ;
	    if (Autorizacija.Autorizacija(par))
		{
 		try {
		   if(yk > -1) {
			par[6] = w_operater ;
		    par[7] = jt.getValueAt(yk,0).toString();
			Ok01p01_3.main(par);
			poruka.setForeground(Color.red);
 			poruka.setText(Fun.Convert(""));
			}
		   else {
 			poruka.setForeground(Color.red);
 			poruka.setText(Fun.Convert("Selektiraj knjigovodstvenu ispravu za brisanje"));
		   }
         } catch (Exception ep){
		   ep.printStackTrace();
		   }
		}
		else
		{
			 Greska() ;
		}
	}
	});

	JB_stampa.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt)
	{
		 
		 
	    // Printing needs no selection; par[7] is fixed to "0" instead of a row code.
	    String[] par = {"","","","","","","","","",""} ; 
	    par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = "Ok01p01_5" ;
		
	    if (Autorizacija.Autorizacija(par))
		{
 		try {
			par[6] = w_operater ;
		    par[7] = "0";
			Ok01p01_5.main(par);
			poruka.setForeground(Color.red);
 			poruka.setText(Fun.Convert("")); 
         	 } catch (Exception ep){
		   ep.printStackTrace();
		   }
		}
		else
		{
			 Greska() ;
		}
		 
	 
		
	  } 
	});

	// setModel rebuilds the column model from _model, discarding earlier column settings, so the
	// widths and the right-aligned renderer are applied again after it.
	JB_refres.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt)
	{
	    
		 
 		String[] par = {"","","","","","",""} ; 
	    par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = w_operater ;
		 
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
	    jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 	
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);        

	
 		poruka.setForeground(Color.red);
 		poruka.setText(Fun.Convert("")); 
		
	  } 
	});

	JB_help.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent evt)
	{
	    
		 
 		// With helpDirectory read as "N/A" because the key is missing, the path becomes
 		// "N/A/Ok01p01.pdf".
 		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"} ;
        try {
 		    Fun.run(ppp);
	       
	       }  catch (Exception e) {
           e.printStackTrace();
           
           }
	
	  } 
	});


	// A single space gives the label a nonzero height before any message is set.
	poruka = new JLabel(" ");
 	poruka.setHorizontalAlignment(SwingConstants.CENTER);
	poruka.setForeground(Color.red);
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
	JPanel p1 = new JPanel();
	// JPanel uses FlowLayout by default, so the BorderLayout constraints here and below are
	// ignored and the buttons sit in one row.
	p1.add(poruka,BorderLayout.CENTER);

	JPanel p = new JPanel();
	p.add(JB_dodavanje,BorderLayout.CENTER);
	p.add(JB_ispravak,BorderLayout.CENTER);
	p.add(JB_brisi,BorderLayout.CENTER);
	p.add(JB_stampa,BorderLayout.CENTER);
	p.add(JB_refres,BorderLayout.CENTER);
	p.add(JB_help,BorderLayout.CENTER);
	 
	Container contentPane = getContentPane();
    // A component has only one parent, so adding the scroll pane again moves it from CENTER to
    // NORTH and the message panel takes CENTER.
    contentPane.add(jsp,BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
	contentPane.add(p,BorderLayout.SOUTH);

	addWindowListener(new WindowAdapter() {
	   public void windowClosing(WindowEvent e) {
          }
        }
    );

    }


    /**
     * Formats non-null cell values as dd.MM.yyyy, right-aligned, and shows null as empty text; the
     * getDateInstance branch runs only if formatter has been set to null.
     */
    static class DateRenderer extends DefaultTableCellRenderer {
             DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
 
        public DateRenderer() { ; }
 
        public void setValue(Object value) {
        if (formatter==null) {
               formatter = DateFormat.getDateInstance();
               setHorizontalAlignment(SwingConstants.RIGHT);
          }
           setText((value == null) ? "" : formatter.format(value));
            setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }

    /**
     * Runs a count query and a select, both bound to w_poduzece, and builds one two-element vector
     * [sifkis, nazkis] per row, ordered by code. On any exception it prints the error and returns
     * null.
     */
    public static Vector getFileStats() { 
       try {
	   
	   String sql       = "select sifkis, nazkis " +
			                  "from tkis " + 
			                  "where poduzece = ?" + 
					  " order by 1" ;
	   String sql_count = "select count(*) from tkis where poduzece = ?" ;
		
	 PreparedStatement stmt_read  = con.prepareStatement(sql);
	 stmt_read.setString(1, w_poduzece);
         ResultSet rs         = stmt_read.executeQuery();
	
	 PreparedStatement stmt_count = con.prepareStatement(sql_count);
	 stmt_count.setString(1, w_poduzece);
         ResultSet rs1        = stmt_count.executeQuery();
	 // count(*) always yields exactly one row, so next() positions on it before getInt.
	 rs1. next();
	 wbrojac = rs1.getInt(1) ;
	 rs1.close();
	 stmt_count.close();
	 Vector results = new Vector();
	 Vector red = null;
         int i = 0;
       // The loop stops at whichever comes first, wbrojac or the end of rs; with a count of 3 and
       // 4 rows returned because a row was added between the queries, only the first 3 are kept.
       for (i = 0; i < wbrojac && rs.next(); i++){
	 red = new Vector();
	 red.add(rs.getString(1));
	 red.add(rs.getString(2));
	 results.add(red);
	     }
        rs.close();
       stmt_read.close();
       return results;
       } 
	 catch( Exception sqle ) {
		  sqle.printStackTrace();
		  System.out.println( sqle.getMessage() );
 		  return null;
       }
    }
    /**
     * Shows a modal warning that blocks until dismissed; the listener hides the dialog when the
     * pane's value property changes, and DO_NOTHING_ON_CLOSE keeps the title-bar close button from
     * dismissing it.
     */
    private void Greska()
	{
      // initialize the JOptionPane
      final JOptionPane optionPane = new JOptionPane(
        "Niste autorizirani da \n"
         +"pristupite programu!\n"	,
         JOptionPane.WARNING_MESSAGE,
        JOptionPane.DEFAULT_OPTION);
      final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"),true);
      // register an event handler that reacts to option pane state changes
	 
     optionPane.addPropertyChangeListener( new PropertyChangeListener() {
       public void propertyChange(PropertyChangeEvent e) {
       String prop = e.getPropertyName();
       if(dialog.isVisible()
          && ((e.getSource()) == optionPane)
         && JOptionPane.VALUE_PROPERTY.equals(prop)) 
              dialog.setVisible(false);
	
            }
         }
      );

	 
	 
	dialog.setContentPane(optionPane);
	dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	dialog.pack();
	dialog.setLocationRelativeTo(f1);
	dialog.setVisible(true);
   
	}

  /**
   * Public static form of the refresh button's logic; it uses jt, vnames and poruka, so the frame
   * must already have been constructed.
   */
  public static void pomrefresh() {
         
		String[] par = {"","","","","","",""} ; 
	    par[0] = w_poduzece ;
		par[1] = w_nivo ;
		par[2] = w_skladiste ;
		par[3] = w_trgovina ;
		par[4] = w_godina ;
		par[5] = w_status ;
		par[6] = w_operater ;
		 
		Vector pom = getFileStats();
		_model.setDataVector(pom, vnames);
	    jt.setModel(_model);
		jt.getColumnModel().getColumn(0).setPreferredWidth(80);
		jt.getColumnModel().getColumn(1).setPreferredWidth(705);

		DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer(); 	
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);
	
		TableColumn namecol = jt.getColumnModel().getColumn(0);
		namecol.setCellRenderer(renderer_right);        

	
 		poruka.setForeground(Color.red);
 		poruka.setText(Fun.Convert(""));
		
	   
	}

    /**
     * args needs at least seven elements; index 6 is read before the try block, so a shorter array
     * throws before any setup.
     */
    public static void main(String[] args) {
     w_poduzece = args[0];
     w_nivo     = args[1];
     w_skladiste= args[2];
     w_trgovina = args[3];
     w_godina   = args[4];
     w_status   = args[5];
     w_operater = args[6];
      
     try {
		
		 
  		// A failure loading the settings is only printed; each lookup then falls back to "N/A".
  		try {
			IniXml.IniXml();
    	 } catch (Exception ep){
		 ep.printStackTrace();
		 }
		
		helpDirectory  = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		
		dbDriver   = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl      = IniXml.opcije.get("dbUrl", "N/A");
		dbUser     = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		 
 		try
	    	{
	      		String databaseDriverName = dbDriver;
	      		// If loading the driver or connecting fails, the error is printed and con stays
	      		// null, so getFileStats fails inside its own catch and returns null.
	      		Class.forName(databaseDriverName).newInstance();
	      		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	    	}
		catch( Exception sqle )
	    	{
	      		sqle.printStackTrace();
	      		System.out.println( sqle.getMessage() );
	    	}	

   	    // This second closing listener also closes con, in addition to the one the constructor
   	    // registers.
   	    Ok01p01 tf = new Ok01p01();
	    tf.addWindowListener(new WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
			         
           try {
             con.close();
           } catch( Exception sqle ) {
             sqle.printStackTrace();
             System.out.println( sqle.getMessage() );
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
