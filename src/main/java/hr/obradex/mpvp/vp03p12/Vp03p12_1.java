/*
 * Shows a small Swing form for entering the translation of one text row. The company, program
 * code, country code and row number come in through args. It reads the original text from tractxt
 * and any existing translation from tractxt_lang, then writes the edited translation back. The
 * constructor loads settings through IniXml, opens its own JDBC connection, runs both reads and
 * builds the layout. The OK handler checks the input with ctrl_all, then calls ins_data inside a
 * manual transaction and commits or rolls back. The connection is kept in con for the life of the
 * frame and closed by the window-closing listener, which also asks the parent Vp03p12_0 to
 * refresh.
 */
package hr.obradex.mpvp.vp03p12;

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
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.MaskFormatter;

public class Vp03p12_1 extends MyJFrame
{
	public String w_prghelp = "Vp03p12_1";
	public String	helpDirectory = ""; 
	public String	databaseDirectory = "";
	public String	sNameOfPdf = ""; 
	public String	acrobatpath = ""; 
	public String	pdfDirectory = "";
	public String	dbDriver = ""; 
	public String	dbUrl = "";
	public String	dbUser = "";
	public String	dbPassword = "";
	/**
	 * Opened once in the constructor and shared by the initial reads and ins_data; it stays null
	 * if loading the driver or connecting fails, and each later use then ends in the surrounding
	 * catch blocks.
	 */
	public Connection con;
	/**
	 * These defaults are overwritten from args in the constructor; the values are kept as strings
	 * and parsed to int at each query.
	 */
	public String	p_poduzece = "0";
	public String	p_nivo = "0";
	public String	p_skladiste = "0";
	public String	p_trgovina = "0";
	public String	p_godina = "0";
	public String	p_status = "0";
	public String	p_operater = "";
	public String	p_drzava = "";
	public String	p_prg = "";
	public String	p_redni = "";
	JLabel poruka;
	/**
	 * Told to refresh through pomrefresh after a committed save and when this window closes.
	 */
	Vp03p12_0 parent; 
	/**
	 * Points at this instance so the anonymous listeners can reach the frame.
	 */
	Vp03p12_1 frame;
	String werrmsg = "";
	JFormattedTextField w_redni;
	JFormattedTextField w_opis;
	JFormattedTextField w_opis0;
	/**
	 * args must hold at least ten entries, read by position: company, level, warehouse, shop,
	 * year, status, operator, country code, program code and row number; a shorter array throws
	 * before any window is built.
	 */
	public Vp03p12_1(String[] args, Vp03p12_0 prnt)
	{
		super.setTitle("Prijevod tekstova");
		this.frame = this;
		parent = prnt;
		this.p_poduzece = args[ 0] ;
		this.p_nivo =     args[ 1] ;
		this.p_skladiste =args[ 2] ;
		this.p_trgovina = args[ 3] ;
		this.p_godina =   args[ 4] ;
		this.p_status =   args[ 5] ;
		this.p_operater = args[ 6];
		this.p_drzava =   args[ 7];
		this.p_prg =      args[ 8];
		this.p_redni =    args[ 9];
		
		try 
		{
			// A failure here is only printed, and construction goes on with whatever settings are
			// available.
			IniXml.IniXml();
		} catch (Exception ep)
		    {
			ep.printStackTrace();
		    }
		// Each setting falls back to "N/A" when its key is absent.
		this.helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		this.dbDriver = IniXml.opcije.get("dbDriver","N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl","N/A");
		this.dbUser = IniXml.opcije.get("dbUser","N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword","N/A");
		//Connection
		try {
			String databaseDriverName=dbDriver; 
			// Loading the driver class by name registers it with DriverManager before the
			// connection is requested.
			Class.forName(databaseDriverName).newInstance();
			   con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		      } catch(Exception sqle) 
			     {
			  // On failure con stays null, so the reads below throw and their catch locks the
			  // editable fields.
			  sqle.printStackTrace();
			  System.out.println(sqle.getMessage());
		     }
		// Reached both from the title bar and from the Izlaz button; the connection close and the
		// parent refresh sit in separate try blocks, so the refresh still runs if closing fails.
		this.addWindowListener(new WindowAdapter() {
		      public void windowClosing(WindowEvent e) 
		    	  {
              	       try {
		            con.close();
					   } catch (Exception e1) {}
				   try {
		            parent.pomrefresh();
					   } catch (Exception e1) {}
		    	  }
		});
		// Set frame
		setSize(550, 200);
		Fun.center(this);
		  //=========================================
		  // set Format
		  //=========================================
		  DecimalFormat f_redni = new DecimalFormat("#0");
		MaskFormatter f_opis=null;
		try {
		    // Each '*' in the mask accepts any character, so the length of the mask limits how
		    // much text the two description fields hold.
		    f_opis = new MaskFormatter("********************************************************************************************************************************************************************************************************");
		} catch (ParseException e1) {};
	    //===================================================================
	    // Fields
	    //===================================================================
		w_redni = new JFormattedTextField(f_redni);
		w_opis0 = new JFormattedTextField(f_opis);
		w_opis = new JFormattedTextField(f_opis);
		w_redni.setValue(new Integer(0));
		w_opis.setValue(new String(""));
		w_opis0.setValue(new String(""));
	    //===================================================================
	    // Labels
	    //===================================================================
		JLabel l_redni = new JLabel(Fun.Convert("Redni broj "));
		JLabel l_opis = new JLabel(Fun.Convert("Prevod"));
		JLabel l_opis0 = new JLabel(Fun.Convert("Orginalni text"));
		 //===================================================================
	     // Labels LabelFor
		 //===================================================================
		l_redni.setLabelFor(w_redni);
		l_opis.setLabelFor(w_opis);
		l_opis0.setLabelFor(w_opis0);
		 //===================================================================
	     // setTooltip
		 //===================================================================
		w_redni.setToolTipText(Fun.Convert("Redni broj polja"));
		w_opis.setToolTipText(Fun.Convert("Prevedeni tekst sa ra?una "));
		w_opis0.setToolTipText(Fun.Convert("Orginalni tekst sa ra?una "));
	    //===================================================================
	    // setColumns
 		//===================================================================
		w_redni.setColumns(2);
		w_opis.setColumns(20);
		w_opis0.setColumns(20);
		//===================================================================
	    // Panel poruka
 		//===================================================================
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		//inicijalni read za orginalni text
        try {
           // Reads the untranslated text for this company, program and row; when no row matches, a
           // warning text is put in the read-only original field instead.
           String  sql

	                 = "select    poduzece ,    redni    ,    opis        "+
	                   "from tractxt                                       "+
			           "where          poduzece = ?"+                
                       " and  prg      = ?"+
                       " and  redni    = ?";

                 Fun.MyDebug(sql);
                 PreparedStatement stmt_read = con.prepareStatement(sql);
                 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                 stmt_read.setString(2, p_prg.trim());
                 stmt_read.setInt(3, Integer.parseInt(p_redni.trim()));
                 ResultSet rs = stmt_read.executeQuery();
                 if (rs.next()) 
                     w_opis0.setValue(new String(Fun.myGetString(rs, "opis")));
                 else
                     w_opis0.setValue(new String("GRE\u0160KA !!!! ODUSTANI !!!!"));
                 stmt_read.close();
		//inicijalni read za prijevod            	  
                 sql

	                 = " select    poduzece ,    redni    ,    opis        "+
	                   " from tractxt_lang                                  "+
			           " where          poduzece = ?"+            
			           " and  sifdrz   = ?"+
                       " and  prg      = ?"+
  			           " and  redni    = ?";


                 // Looks for an existing translation of the same row for the country code from
                 // args. When one is found, its row number and text fill the form; otherwise the
                 // row number comes from args and the translation stays empty, so OK will insert a
                 // new row.
                 Fun.MyDebug(sql);
                 stmt_read = con.prepareStatement(sql);
                 stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
                 stmt_read.setInt(2, Integer.parseInt(p_drzava.trim()));
                 stmt_read.setString(3, p_prg.trim());
                 stmt_read.setInt(4, Integer.parseInt(p_redni.trim()));
                 rs = stmt_read.executeQuery();
                 poruka.setForeground(Color.green.darker());
                 if (rs.next()) {
                     w_redni.setValue(new Integer(Fun.myGetInt(rs, "redni")));
                     w_opis.setValue(new String(Fun.myGetString(rs, "opis")));
                 }
                 else {
                  w_redni.setValue(new Integer(Integer.parseInt(this.p_redni)));
                 }
                 stmt_read.close();
		    // Only the translation is edited: the row number and the original text are locked and
		    // skipped by focus.
		    w_redni.setEditable(false);
		    w_redni.setFocusable(false);
		    w_opis0.setEditable(false);
		    w_opis0.setFocusable(false);
		    w_opis.requestFocus();
		}
	    catch (Exception sqle)
	    {
	                   // Any failure in the reads, including a null connection or a non-numeric
	                   // arg, makes the row number and translation fields read-only.
	                   protect_all();
	                   sqle.printStackTrace();
	                   System.out.println(sqle.getMessage());
	    }
		//*************************************
		//Centralni dio
		//*************************************
		JPanel textControlsPane = new JPanel();
	    JButton wok = new JButton("OK");
	    JButton wcancel = new JButton(Fun.Convert("Clear"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomo}"));
	    wok.setMnemonic(KeyEvent.VK_O);
	    wcancel.setMnemonic(KeyEvent.VK_C);
	    wizlaz.setMnemonic(KeyEvent.VK_I);
	    whelp.setMnemonic(KeyEvent.VK_H);
	    wok.addActionListener(new
	    ActionListener() 
	    {
	         public void actionPerformed(ActionEvent e) 
	         {
	             poruka.setText(" ");
	             // When the check fails, the message is left in poruka, and neither the connection
	             // nor the data is touched.
	             if (ctrl_all())
	             {
 	                try
	                {
	                   // Manual commit makes the read and write in ins_data one unit that is
	                   // either committed or rolled back.
	                   con.setAutoCommit(false);
	                   if (ins_data())
	                   {
	                	   con.commit(); 
	                	   parent.pomrefresh();
	                   }
	                   else
	                   {throw new Exception (" Greska kod dodavanja  !!");}
	                 }
	                catch (Exception sqle)
	                {
		              try
		                 {
		                   // ins_data reports failure by returning false, and the exception thrown
		                   // for that leads here to a rollback and an error dialog; the parent is
		                   // refreshed only after a commit.
		                   con.rollback(); 
		                   con.setAutoCommit(true);
			               System.out.println("rollback");
			               Fun.ErrDialog(null, sqle.getLocalizedMessage());
			              }
		               catch (Exception e1)
			           {}
	                 } //catch				      
	                    
                    try 
			            {
				           // Restores auto-commit on every path once the check has passed, after a
				           // commit as well as after a rollback.
				           con.setAutoCommit(true);
			            } catch (Exception e1) {}

	                }//ctrl_all
	         }//actionPerformed
	    } // actionListener
	    );
	    wcancel.addActionListener(new
	    ActionListener() 
	    {
	         public void actionPerformed(ActionEvent e) 
	         {
	        	    // Resets the row number to 0 and empties the translation; with row 0, ctrl_all
	        	    // rejects the next OK.
	        	    clear_data();
	         }
	    } // actionListener
	    );
	    wizlaz.addActionListener(new
	    ActionListener() 
	    {
	    	public void actionPerformed(ActionEvent e) 
	    	{
				// Hides the frame and sends WINDOW_CLOSING so the cleanup in the window listener
				// runs; invokeLater defers this until the current event has finished.
				javax.swing.SwingUtilities.invokeLater(new Runnable() 
				{
					public void run() 
					{
						frame.setVisible(false);
						frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
					}
				});
	        }
	    }// actionListener
	    );
	    whelp.addActionListener(new
	    ActionListener() 
	    {
	         public void actionPerformed(ActionEvent e) 
	         {
	            // Opens a PDF named after w_prghelp in the configured help directory, for example
	            // helpDirectory + "/Vp03p12_1.pdf"; failures are only printed.
	            String ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	            try
	            {
	            Fun.run(ppp);
	            }   
	            catch (Exception e1)
	            {
	              e1.printStackTrace();
	            }   
	         }
	      } // actionListener
	    );
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));
	     // Each constraint places a component, named by the key it is added under below, relative
	     // to the form or to another component, so the names here and in the add calls must match.
	     // The buttons share one row at the bottom: Clear ends 5 pixels left of the horizontal
	     // centre, OK sits 4 pixels to its left, Izlaz and help follow 4 pixels apart to its
	     // right, and the message strip sits just above them.
	     String[] constraints = 
		{
		 "l_redni.top=form.top+20",
		 "l_redni.left=form.left+50",
		 "w_redni.top=l_redni.top",
		 "w_redni.left=l_redni.right+30",
		 "l_opis0.top=l_redni.bottom+10",
		 "l_opis0.left=form.left+50",
		 "w_opis0.top=l_opis0.top",
		 "w_opis0.left=w_redni.left",
		 "l_opis.top=l_opis0.bottom+10",
		 "l_opis.left=form.left+50",
		 "w_opis.top=l_opis.top",
		 "w_opis.left=w_redni.left",
		 "por.bottom=wcancel.top-4",
		 "por.hcenter=form.hcenter-2",
		 "wok.bottom=form.bottom-8", 
		 "wok.right=wcancel.left-4",
		 "wcancel.bottom=wok.bottom", 
		 "wcancel.top=wok.top", 
		 "wcancel.right=form.hcenter-5",
		 "wizlaz.bottom=wok.bottom", 
		 "wizlaz.top=wok.top", 
		 "wizlaz.left=wcancel.right+4",
		 "whelp.bottom=wok.bottom", 
		 "whelp.top=wok.top", 
		 "whelp.left=wizlaz.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("l_redni", l_redni);
		textControlsPane.add("w_redni", w_redni);
		textControlsPane.add("l_opis0", l_opis0);
		textControlsPane.add("w_opis0", w_opis0);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	/**
	 * Always returns true; the original text is left as loaded.
	 */
	private boolean clear_data()
	{
		      w_redni.setValue(new Integer(0));
	          w_opis.setValue(new String(""));
	          w_redni.requestFocusInWindow();
	          return true;

	}    
	/**
	 * Called when the initial reads fail; the original-text field is not touched here.
	 */
	private boolean protect_all()
	{
		      w_redni.setEditable(false);
		      w_opis.setEditable(false);
		      return true;
	}    
	/**
	 * Accepts only a row number of at least 1; for example, the 0 left by Clear puts the
	 * required-entry message in poruka, moves focus to the row field and returns false.
	 */
	private boolean ctrl_all()
	{
		      if (Integer.parseInt(w_redni.getText().trim()) < 1) 
		      {
		    	  w_redni.requestFocus();
		    	  poruka.setText(Fun.Convert("Unos rednog broja je obavezan !!! "));
		    	  return false;
		      }
		      return true;
	}    
	/**
	 * Inserts or updates the translation. It first reads tractxt_lang by company, country code,
	 * program code and the row number shown in the form, then inserts a row when none exists and
	 * otherwise updates that row's text. It returns true after the write and false on any
	 * exception, which the caller turns into a rollback. The status message is set before the
	 * statement runs.
	 */
	private boolean ins_data()
	{  
		try {
		   String  sql

		                 = " select opis from tractxt_lang where      "+
                   " poduzece = ?"+            
                   " and  sifdrz  = ?"+
                   " and prg      = ?"+
	               " and redni    = ?";


		         Fun.MyDebug(sql);
		         PreparedStatement stmt_read = con.prepareStatement(sql);
		         stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
		         stmt_read.setInt(2, Integer.parseInt(p_drzava.trim()));
		         stmt_read.setString(3, p_prg.trim());
		         stmt_read.setInt(4, Integer.parseInt(w_redni.getText().trim()));
		         ResultSet rs = stmt_read.executeQuery();
		         poruka.setForeground(Color.green.darker());
		         PreparedStatement stmt;
		         if (!rs.next()) {
		        	 stmt = con.prepareStatement(
                       "insert into tractxt_lang ( poduzece , prg      , sifdrz   , redni    , opis       ) values "+
                       "(?,?,?,?,?)"
                      );    
		              // Parameters follow the column order of the insert: company, program,
		              // country code, row, text; the program code and text go through
		              // Fun.safeSetString with a limit of 50.
		              stmt.setInt(1, Integer.parseInt(p_poduzece));
		              Fun.safeSetString(stmt, 2,p_prg.trim(),50);
		              stmt.setInt(3, Integer.parseInt(p_drzava.trim()));
		              stmt.setInt(4, Integer.parseInt(w_redni.getText()));
		              Fun.safeSetString(stmt, 5,w_opis.getText().trim(),50);
		              poruka.setText("Podaci dodani");
		         }
		         else {
		        	 stmt = con.prepareStatement(
		                       " update tractxt_lang set  "+
		                       " opis  = ?    where      "+
		                       " poduzece = ?"+            
		                       " and  sifdrz  = ?"+
		                       " and prg      = ?"+
  			                   " and redni    = ?");
		         // In the update the new text is parameter 1, and the key columns follow in the
		         // order of the where clause.
		         Fun.safeSetString(stmt, 1,w_opis.getText().trim(),50);
		         stmt.setInt(2, Integer.parseInt(p_poduzece.trim()));
		         stmt.setInt(3, Integer.parseInt(p_drzava.trim()));
		         stmt.setString(4, p_prg.trim());
		         stmt.setInt(5, Integer.parseInt(w_redni.getText().trim()));
                 poruka.setText("Podaci promijenjeni");
                   
		         }
	                Fun.MyDebug(stmt.toString());
	               stmt.executeUpdate();
	               stmt.close();
	               stmt_read.close();
	              return true;
		 }
		 catch (Exception sqle)
		    {
	                   sqle.printStackTrace();
	                   System.out.println(sqle.getMessage());
	                   return false;
		    }
	}     
	/**
	 * The extra parent parameter means the Java launcher cannot start the class through this
	 * method; a caller passes args in the same layout as the constructor plus the parent frame,
	 * and the frame is shown at once.
	 */
	public static void main(String[] args, Vp03p12_0 prnt)
	{
		Vp03p12_1 frm = new Vp03p12_1(args,prnt);
		frm.setVisible(true);
	}
}
