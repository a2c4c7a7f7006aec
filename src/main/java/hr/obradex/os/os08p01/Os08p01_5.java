/*
 * Shows a small window that asks for a date and, on OK, turns transferred rows into inventory rows
 * within one database transaction. The constructor takes the caller's parameters, reads settings
 * through IniXml, opens a JDBC connection and builds the form. The OK button calls insert_all,
 * which queries tinosa_prep joined to tosa and torgjed and hands each row to insert_slog.
 * insert_slog inserts one tinosa row with the entered date and marks its source row with status
 * 10. Closing the window closes the connection and calls the parent's pomrefresh.
 */
package hr.obradex.os.os08p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class Os08p01_5 extends MyJFrame {
	/**
	 * Used to build the help file path helpDirectory/w_prghelp.pdf in the help button listener.
	 */
	public String w_prghelp = "Os08p01_5"; // mora biti isto sto i ime programa
	// string-varijable za ini fajl
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	// baza
	public Connection con;

    // program varijable
	String p_poduzece = "0";
	String p_nivo     = "0";
	String p_skladiste= "0";
	String p_trgovina = "0";
	String p_godina   = "0";
	String p_status   = "0";
    String p_operater = "";
    String p_datum    = "";
    String p_sifra    = "";
    JLabel poruka;
    JLabel w_red1;
    Os08p01 parent;
    Os08p01_5 frame ;
	
	public int w_konto8   = 0;
	String werrmsg="";
    
	
	   public String dateFormat     = "dd/MM/yyyy";
	   public int w_sifosa  = 0;
	   public double w_kolicina = 0.000000d;
	   public String w_vrijeme  = "";

    
    JFormattedTextField w_datum;

    /**
     * args must hold at least seven entries (indexes 0 to 6); p_selektirani and jt reach
     * insert_all only through the OK listener.
     */
    public Os08p01_5(String[] args,Os08p01 prnt,int[] p_selektirani,JTable jt) {
      super.setTitle(Fun.Convert("Punjenje inventure za prenešene podatake "));
	  frame=this;
	  parent = prnt;
      // 
      // atributi
      // 
      
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3]; 
      p_godina   = args[4]; 
      p_status   = args[5]; 
      p_operater = args[6];
      
      // 
      // citanje postavki iz ini datoteke
      // 
      try    {IniXml.IniXml();  }
      catch (Exception ep)      { ep.printStackTrace();}

      // Any key missing from the settings comes back as "N/A".
      helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver            = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl               = IniXml.opcije.get("dbUrl", "N/A");
      dbUser              = IniXml.opcije.get("dbUser", "N/A");
      dbPassword          = IniXml.opcije.get("dbPassword", "N/A");


      // The driver class is loaded by name before connecting; any failure is only printed and
      // construction continues.
      try {
        String databaseDriverName = dbDriver;
        Class.forName(databaseDriverName).newInstance();
        con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      
      // Closing first closes the connection, then refreshes the parent; each step has its own try,
      // so a failed close still lets the refresh run.
      addWindowListener (new WindowAdapter () {
      public void windowClosing (WindowEvent e)
      {  
         try{  con.close(); }
         catch (Exception ec) {}  

         try{
        	  parent.pomrefresh();
         }
         catch (Exception ec) {}  
      }
      }); // end addWindowListener

      setSize(450,150);
      Fun.center(this);

      // ------------------------------------------------------------------------
      // CONTROLI 
      // ------------------------------------------------------------------------
      w_datum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
      // Starts with today's date in dd/MM/yyyy, the layout insert_slog's substring positions rely
      // on.
      w_datum.setValue(new Date());
      JLabel l_datum    = new JLabel(Fun.Convert("Unesti inventuru s datumom :"));
      l_datum.setLabelFor(w_datum);
      w_datum.setToolTipText(Fun.Convert("S kojim datumom napuniti inventuru"));
      w_datum.setColumns(6);
      w_datum.requestFocusInWindow();	 
  
	 
      this.poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.green.darker());
	  w_red1      = new JLabel(" Želite li stvarno mjenjati selektirane podatke ! ");
	  w_red1.setForeground(Color.red);

	  JPanel textControlsPane = new JPanel();
      // button definition
      JButton wok      = new JButton("OK");
      JButton wcancel  = new JButton(Fun.Convert("Clear"));
      JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
	  JButton whelp    = new JButton(Fun.Convert("Pomo}"));
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      whelp.setMnemonic(KeyEvent.VK_H);
      
   // button action listener definitions
      wok.addActionListener(new ActionListener() {
    	     public void actionPerformed(ActionEvent e) {
         		 poruka.setText(" ");
                  try {
         		  // Auto-commit is switched off so that every insert and status update made by
         		  // insert_all commits or rolls back as one unit.
         		  con.setAutoCommit(false);
         		  if (!insert_all(p_selektirani, jt))  {
         			  // A false result becomes an exception so that it takes the same rollback
         			  // path as a SQL error.
         			  throw new BMException("Greška kod dodavanja inventure !!");
         		  }
         		  poruka.setText(Fun.Convert("Inventura napunjana !"));
         		  // OK is disabled after a successful commit, so this frame cannot load the same
         		  // rows a second time.
         		  wok.setEnabled(false);
         		  con.commit();
         		  parent.pomrefresh();
         		 
         	  }
         	  
         	  catch (Exception sqle) { 
         	     // The error dialog is shown before the rollback; the rollback and auto-commit
         	     // reset sit in the same try.
         	     try { Fun.ErrDialog(null,sqle.getLocalizedMessage());
         	           con.rollback(); 
         	           con.setAutoCommit(true);
         	           System.out.println("rollback");
         	     }
         	     catch (Exception e1) {}
         		} 

                 // Auto-commit is restored after both the success path and the failure path.
                 try{  con.setAutoCommit(true); }
                 catch (Exception sqle) {  }
      } });
  
      wcancel.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {  }
      });
      
      wizlaz.addActionListener(new ActionListener() {
    	   public void actionPerformed(ActionEvent e) {
    		      // The window is hidden, then sent WINDOW_CLOSING, so the window listener closes
    		      // the connection and refreshes the parent.
    		      SwingUtilities.invokeLater(
    		         new Runnable() { public void run() { 
    		        	   frame.setVisible(false);
	      		           frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)); }
    		         }
    		      );
    		} 
      });
      
	  whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
		  String[] ppp= { helpDirectory    + "/" + w_prghelp + ".pdf"};
           try    
           {    Fun.run(ppp); }
           catch (Exception e)     { e.printStackTrace(); } 
			}
      });
     
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
     
    // Each constraint refers to a component by the name it is added under below; for example,
    // l_datum sits 20 px below the top and 50 px from the left, and the buttons form a row
    // starting at left+100, each 4 px right of the one before.
    String constraints[]=
    {
      // 
      // rubovi forme
      //                                            
      "l_datum.top=form.top+20",
	  "l_datum.left=form.left+50",
	  "w_datum.top=l_datum.top",
	  "w_datum.left=l_datum.right+20",
      "por.bottom=wcancel.top-4",
      "por.hcenter=form.hcenter", 
      "wok.bottom=form.bottom-8",
      "wok.left=form.left+100",
      "wcancel.bottom=wok.bottom",
      "wcancel.top=wok.top",
	  "wcancel.left=wok.right+4",
      "wizlaz.bottom=wok.bottom",
      "wizlaz.top=wok.top",
	  "wizlaz.left=wcancel.right+4",
      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
	  "whelp.left=wizlaz.right+4",
   };


    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
    textControlsPane.add("l_datum",l_datum);
    textControlsPane.add("w_datum",w_datum);
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);

    this.setContentPane(textControlsPane);
    } // end konstruktor

    
	/**
	 * Reads every matching tinosa_prep row for the current company, year and unit, with its asset
	 * and unit names, and passes each row to insert_slog. It stops and returns false at the first
	 * row that fails. An empty result returns true without inserting anything. parent.sql_where is
	 * appended verbatim after the fixed conditions, so it must be empty or must continue the AND
	 * chain.
	 */
	private boolean insert_all(int[] p_selektirani,JTable jt) {
		  try {
		String sql ="" 
		  +"select         t1.poduzece  "
		  +"       ,        t1.godina    "
		  +"       ,        t1.oj        "
		  +"       ,        t1.brprenosa "
		  +"       ,        t1.redbr     "
		  +"       ,        t1.datum_ter "
		  +"       ,        t1.datum     "
		  +"       ,        t1.sifosa    "
		  +"       ,        t1.brkom     "
		  +"       ,        t1.rj        "
		  +"       ,        t1.slog      "
		  +"       ,        t1.status    "
		  +"       ,        t2.nazosa    "
		  +"       ,        t3.nazorgj   "
		  +"      from tinosa_prep t1, tosa t2, torgjed t3  "
		  +"  where t1.poduzece = ? "
		  +"    and t1.godina   = ? "
		  +"    and t1.oj       = ? "

		  +"    and t2.poduzece = t1.poduzece "                     
		  +"    and t2.sifosa   = t1.sifosa  " 
		  +"    and t3.poduzece = t1.poduzece "                     
		  +"    and t3.siforgj  = t1.rj       "                    
		  +"    and t3.nivoorg  = 50          "                     
		  +parent.sql_where
		  +"  order by t1.brprenosa ,t1.redbr";                   

	    Fun.MyDebug(sql);
		// The three placeholders are bound in order to company, year and p_trgovina (the oj
		// column); each is parsed with Integer.parseInt, so text that is not a number throws and
		// makes the method return false.
		PreparedStatement stmt_read  = con.prepareStatement(sql);
		stmt_read.setInt(1, Integer.parseInt(p_poduzece));
		stmt_read.setInt(2, Integer.parseInt(p_godina));
		stmt_read.setInt(3, Integer.parseInt(p_trgovina));
		ResultSet rs  = stmt_read.executeQuery();
		// Rows arrive ordered by brprenosa and then redbr, so inserts follow the transfer order.
		while (rs.next()) {
		   if (!insert_slog(rs))  {
		      rs.close();
		      stmt_read.close();
		      return(false);
		   }
		}
		rs.close();
		stmt_read.close();
        return(true);               
	    }
	    catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);  
	   }
	}    

	/**
	 * Inserts one tinosa row built from the current result row, then sets status 10 on the
	 * matching tinosa_prep row. Both statements run on the shared connection, so the caller's
	 * commit or rollback covers them.
	 */
	private boolean insert_slog(ResultSet rs) {
		String ddd   = "";
		String dday  = "";
		String dmonth= "";
		String dyear ="";  
	    String novi_datum = ""; 
	    
          try {
          String sql = "insert into tinosa ("
              + " poduzece  "
              + ", godina    "
              + ", oj        "
              + ", datinv    "
              + ", sifosa    "
              + ", brkom     "
              + ", rj        "
              + ", iznosna   "
              + ", iznosis   "
              + ")"
              + "values ("
              + " ?"
              + ",?"
              + ",?"
              + ",?"
              + ",?"
              + ", ?"
              + ",?"
              + ",?"
              + ",? )";
         
          PreparedStatement stmt = con.prepareStatement(sql);
          stmt.setInt(1, Integer.parseInt(p_poduzece));
          stmt.setInt(2, Integer.parseInt(p_godina)); 
          stmt.setInt(3, Integer.parseInt(p_trgovina)); 
          try {
          	// datum inventure iz polja (dd/MM/yyyy -> yyyy-MM-dd)
              ddd=w_datum.getText();
              dday = ddd.substring(0, 2);
              dmonth=ddd.substring(3, 5);
              dyear =ddd.substring(6);
              novi_datum = dyear+"-"+dmonth+"-"+dday;
              Fun.MyDebug(novi_datum);
              // valueOf throws IllegalArgumentException on any other layout; the catch returns
              // false, which makes the OK handler roll back everything.
              stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
          }
          catch (Exception sqlf) {
          	System.out.println(sqlf);
          	return(false);
          }
          
          // The asset code, piece count and rj are copied from the source row; both amount columns
          // are set to 0.
          stmt.setInt(5, Fun.myGetInt(rs,"sifosa"));
          stmt.setInt(6, Fun.myGetInt(rs,"brkom"));
          stmt.setInt(7, Fun.myGetInt(rs,"rj"));
          stmt.setDouble(8,0);
          stmt.setDouble(9,0);
          Fun.MyDebug(stmt.toString());
          stmt.executeUpdate();
 	  	  stmt.close(); 
 	  	  // The full key (company, year, oj, brprenosa, redbr) picks out exactly the source row
 	  	  // that was just inserted.
 	  	  String sql1   = "update tinosa_prep set "
		       +"  status  = 10 " 
		       +" where "   
     	        +"           poduzece = ? " 
     	        +" and godina   = ? " 
     	        +" and oj       = ? " 
 		        +" and brprenosa = ? "
 		        +" and redbr     = ? ";

 	  	  PreparedStatement stmt1  = con.prepareStatement(sql1);
 	  	  stmt1.setInt(1, Integer.parseInt(p_poduzece));
 	  	  stmt1.setInt(2, Integer.parseInt(p_godina));
 	  	  stmt1.setInt(3, Integer.parseInt(p_trgovina));
 	  	  stmt1.setInt(4, Fun.myGetInt(rs,"brprenosa"));
 	  	  stmt1.setInt(5, Fun.myGetInt(rs,"redbr"));
 	  	  stmt1.executeUpdate();
 	  	  stmt1.close(); 

		  return(true);               
	    }
	    catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return(false);  
	   }

	}    
	
	/**
	 * Builds the frame with the caller's arguments and shows it.
	 */
	public static void main(String[] args, Os08p01 prnt,int[] p_selektirani,JTable jt) {
		Os08p01_5 frm  = new Os08p01_5(args,prnt,p_selektirani,jt);
         	      frm.setVisible(true); 
		
	}
	   
}
