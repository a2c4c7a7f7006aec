/*
 * Edits three columns of tobjekt rows: izjava_kucanstvo, izjava_lezajevi and kompost. The rows
 * come from a JTable owned by the calling Fu09p05 window. The constructor loads settings through
 * IniXml, opens its own JDBC connection, pre-fills the form with citaj_podatke and lays out the
 * fields. The Promijeni button runs mje_data inside one transaction, commits, refreshes the caller
 * through its static members and disposes the frame. Reads and writes both take the partner code
 * from column 0 and the object number from column 2 of the same table rows. The static main builds
 * one instance and calls main_1 on it; main_1 opens the visible frame and closes both connections
 * when that frame closes.
 */
package hr.obradex.fu.fu09p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Trobgrup_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

public class Fu09p05_1 extends MyJFrame implements ActionListener {

	//**************************************************************
	//baza podataka

	String w_prghelp="Fu09p05_1";
	//----------------------------------------------------------------------
	String helpDirectory="";// direktorij za pdf fileove
	String databaseDirectory="";
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory="";
	/**
	 * The four JDBC settings are filled from IniXml in the constructor and again in main_1, each
	 * falling back to "N/A" when the key is absent.
	 */
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	/**
	 * Single connection shared by citaj_podatke, mje_data and the Promijeni listener; it stays
	 * null if the driver or the connection cannot be loaded.
	 */
	public Connection con;
	public String naziv_liste="Lista_";
	//----------------------------------------------------------------------

	
	
	
	
	//************************************************************************
	// top panel varijable

	public JFrame frame;

	/**
	 * Context values copied from args[0]..args[6]; p_poduzece and p_trgovina become the poduzece
	 * and oj keys of every query, and all seven go into the audit log.
	 */
	public String p_poduzece	 ="0";
	public String p_nivo	     ="0";
	public String p_skladiste    ="0";
	public String p_trgovina     ="0";
	public String p_godina 	     ="0";
	public String p_status       ="0";
	public String p_operater     =""; 

	public String w_filter     ="";
	
	protected JLabel poruka;

			 
	public String werrmsg=" ";
	/**
	 * The three inputs use a DecimalFormat of "###0", so values are shown as plain integers
	 * without grouping separators.
	 */
	public JFormattedTextField w_izjava_kucanstvo;
	public JFormattedTextField w_izjava_lezajevi;
	public JFormattedTextField w_izjava_kompost;
	public final JButton wartikli;

	public Trobgrup_Combo  Crobod;


	//============================================================================
	public Fu09p05_1 f1;

	//*********************************************************************************************
	public Fu09p05_1(String[] args,final int[]  p_selektirani,final JTable jt,final Fu09p05 parent ) {

		   // The caller must pass at least seven args, because indexes 0 to 6 are read below;
		   // fewer throw ArrayIndexOutOfBoundsException before the window exists.
		   super.setTitle("Unos volumena iz izjave");
		   
		   // Kept so the anonymous listeners can dispose this frame and parent the error dialog on
		   // it.
		   f1=this;

		   	p_poduzece =args[0];
			p_nivo	         =args[1];
			p_skladiste    =args[2];
			p_trgovina     =args[3];
			p_godina 	     =args[4];
			p_status       =args[5];
		    p_operater     =args[6]; 
    			
		    
		    try{
					IniXml.IniXml();
			  } catch(Exception ep)
			{ ep.printStackTrace();}

		    helpDirectory        = IniXml.opcije.get("helpDirectory", "N/A");	 
			databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");		     			
			pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
	        dbUser               = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
			
	
			    try {
			    	String databaseDriverName=dbDriver;
			    	// Loading the driver class registers it with DriverManager before
			    	// getConnection; any failure is only printed, and con keeps its previous
			    	// value.
			    	Class.forName(databaseDriverName).newInstance();
			          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			    } catch(Exception sqle)
			    {
			    	sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
			    }


			    DecimalFormat f_cijena_nc = new DecimalFormat("########0");
				DecimalFormat f_cijena = new DecimalFormat("###0");
				w_izjava_kucanstvo =new JFormattedTextField(f_cijena);
				w_izjava_lezajevi =new JFormattedTextField(f_cijena);
				w_izjava_kompost =new JFormattedTextField(f_cijena);
				
				// Must run after the three fields exist and before the layout, since it writes
				// straight into them; if con is null, the first prepareStatement throws,
				// citaj_podatke returns false and the fields stay empty.
				citaj_podatke(p_selektirani,jt,parent ) ;
			   

		  // Create the labels.
	        JLabel w_kucanstvoLabel = new JLabel(Fun.Convert("Unesi "+"volumen"+" za "+"kućanstvo"));
	        JLabel w_lezajeviLabel = new JLabel(Fun.Convert("Unesi "+"volumen"+" za "+"ležajeve"));
	        JLabel w_kompostLabel = new JLabel(Fun.Convert("Unesi "+"kantu"+" za "+"kompost (0-ne/1-da)"));

	        
	        w_izjava_kucanstvo.setToolTipText(Fun.Convert("Unesi "+"volumen"+" za "+"kućanstvo"));
	        w_izjava_lezajevi.setToolTipText(Fun.Convert("Unesi "+"volumen"+" za "+"ležajeve"));
	        w_izjava_kompost.setToolTipText(Fun.Convert("Unesi "+"kantu"+" za "+"kompost (0-ne/1-da)"));


	        
	        w_kucanstvoLabel.setLabelFor(w_izjava_kucanstvo);
	        w_lezajeviLabel.setLabelFor(w_izjava_lezajevi);
	        w_kompostLabel.setLabelFor(w_izjava_kompost);

		    // Three columns are enough for the "###0" values these fields are meant to hold.
		    w_izjava_kucanstvo.setColumns(3);      
		    w_izjava_lezajevi.setColumns(3);      
		    w_izjava_kompost.setColumns(3);      
		 
	        // poruka
	        poruka = new JLabel("                                       ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.red);
	        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

	       
	        

	        JPanel textControlsPane = new JPanel();
	        GridBagLayout gridbag = new GridBagLayout();
	        GridBagConstraints c = new GridBagConstraints();
	        c.insets.left = 5;

	        textControlsPane.setLayout(gridbag);



	        // Rows 0 to 2 each hold a label in column 0 and its field in column 1, all anchored
	        // WEST without stretching.
	        c.anchor = GridBagConstraints.WEST;
	        c.fill = GridBagConstraints.NONE;      //reset to default
	        c.weightx = 0.0;                       //reset to default
            c.weighty = 0.0;
            c.gridx = 0;
            c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
	        gridbag.setConstraints(w_kucanstvoLabel, c);
	        textControlsPane.add(w_kucanstvoLabel);

	        c.gridx = 1;
	        c.gridy = 0;
            c.gridwidth = 1;
            c.gridheight = 1;
	        gridbag.setConstraints(w_izjava_kucanstvo, c);
	        textControlsPane.add(w_izjava_kucanstvo);

	        c.gridx = 0;
	        c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
	        gridbag.setConstraints(w_lezajeviLabel, c);
	        textControlsPane.add(w_lezajeviLabel);

	        c.gridx = 1;
	        c.gridy = 1;
            c.gridwidth = 1;
            c.gridheight = 1;
	        gridbag.setConstraints(w_izjava_lezajevi, c);
	        textControlsPane.add(w_izjava_lezajevi);

	        c.gridx = 0;
	        c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
	        gridbag.setConstraints(w_kompostLabel, c);
	        textControlsPane.add(w_kompostLabel);

	        c.gridx = 1;
	        c.gridy = 2;
            c.gridwidth = 1;
            c.gridheight = 1;
	        gridbag.setConstraints(w_izjava_kompost, c);
	        textControlsPane.add(w_izjava_kompost);


	        c.gridwidth = GridBagConstraints.REMAINDER;
	        c.anchor = GridBagConstraints.CENTER;
	        c.gridx = 0;
	        // Rows 3 to 12 are empty and GridBagLayout gives empty rows no height, so the message
	        // label ends up directly under row 2, centred across the full width.
	        c.gridy = 13;
	        gridbag.setConstraints(poruka, c);
	        textControlsPane.add(poruka);


	        textControlsPane.setBorder(
                       BorderFactory.createCompoundBorder(
                       BorderFactory.createTitledBorder(""),
                       BorderFactory.createEmptyBorder(5,5,5,5)));

	        
	        
	     
	        //===================
	        // Put the text controls in the left-hand column.
	        JPanel leftPane = new JPanel();
	        // A vertical BoxLayout keeps the form panel above the button row that is added to
	        // contentPane later.
	        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	        leftPane.setLayout(leftBox);
	        leftPane.add(textControlsPane);
	
	        //===================
	
	        //Lay out the buttons from left to right.
	        JPanel p = new JPanel();
	
			wartikli = new JButton("Artikli") ;
	        JButton wcancel = new JButton(Fun.Convert("Clear") );
	        JButton whelp = new JButton(Fun.Convert("Pomo}") );
	        JButton promjeni = new JButton(Fun.Convert("Promijeni") );

	        
	        
	        //===================

			whelp.setMnemonic(KeyEvent.VK_H);
			// Alt+A is set on the Artikli button, and Alt+P triggers Promijeni.
			wartikli.setMnemonic(KeyEvent.VK_A);
			promjeni.setMnemonic(KeyEvent.VK_P);

	
			//===================
			promjeni.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
	            
					// Every one of the 18 slots starts as "" so that no entry is null; par[6] ends
					// up holding the operator code.
					String[] par=new String[18];
					for (int iii=0;iii<18;iii++) {par[iii]="";}
					par[0]=p_poduzece ;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Mp06p02_1";
					
					
						try {
							
							par[6]=p_operater;
							// Auto-commit is switched off so that all per-row updates and their
							// log entries made on con commit or roll back together.
							con.setAutoCommit(false);
							
							try
						    {
									// mje_data reports failure by returning false, so this throw
									// is what routes a failed update into the rollback branch
									// below.
									if (!mje_data(par,p_selektirani,jt,parent)) throw new Exception("Podaci nisu promijenjeni");
									con.commit();
									// The caller's table is refreshed only after the commit, so it
									// shows the stored values.
									Fu09p05.pomrefresh();
	    							Fu09p05.poruka.setText(new String(" Podaci promijenjeni"));
								   // dispose() fires windowClosed on the frame; for the frame
								   // shown by main_1 this closes the connections.
								   f1.setVisible(false);
								   f1.dispose();

						    } catch(Exception sqle)
						    {
							   try
								{							 

						    		// The rollback and the restore of auto-commit happen when the
						    		// update or the refresh throws. Any failure inside this block is
						    		// swallowed.
						    		con.rollback();
						    		con.setAutoCommit(true);
									System.out.println("rollback");
									Greska(sqle.getLocalizedMessage());
									
								} catch (Exception e1) {

								 }
							 
						    }
							try
							{
								// Auto-commit is switched back on after both the success and the
								// failure path. On success the connection is closed afterwards by
								// the windowClosed listener that dispose() triggers.
								con.setAutoCommit(true);
							} catch (Exception e1) {

							 }	

						} catch(Exception ep)
						{ ep.printStackTrace();}
						 
					}
				});
			//===================
	

			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){    // cancel
				}
			});
		//===================

		whelp.addActionListener(new ActionListener()
				{            //Help
					public void actionPerformed(ActionEvent A)
					  {
					    String[] ppp = new String[1];
					    // With a missing helpDirectory key, this becomes "N/A/Fu09p05_1.pdf".
					    ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
					    try { Fun.run(ppp); }
					    catch (Exception e)
					     {
							 e.printStackTrace();
						 }

					  }});
		//===================

			p.add(whelp);
			p.add(promjeni);
			BoxLayout leftBox1 =new BoxLayout (p, BoxLayout.X_AXIS);
			p.setLayout(leftBox1);
	
			//=========================================================================
			JPanel contentPane = new JPanel();
	
	        // The form sits above the buttons in a single vertical column.
	        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	        contentPane.setLayout(box);
	        contentPane.add(leftPane);
	        contentPane.add(p);

			//=====================================================================================
	        
	        setContentPane(contentPane);
	
		//========================================

	}



	
	//***********************************************************************************
	public void actionPerformed (ActionEvent e)
	  {
	  } 
	//////------------------------------------------------------------------------------------------------
	private boolean mje_data(String[] args,int[]  p_selektirani,JTable jt,Fu09p05 parent ) {
    // Any exception from a statement, the table or the log call is caught below and turned into
    // false, leaving rollback to the caller.
    try
    {
 	    int i=0;
 	    int i_end=p_selektirani.length;
 	    int yk=0;
 	 // An empty index array updates nothing and returns true, so the caller still commits and
 	 // closes the window.
 	 if(i_end==0)
	 {
 	    return true;
	 }
		 
		
		for (i=0;i< i_end;i++)
		  {
			// yk is a row index into jt as it currently stands, so sorting or filtering the table
			// between opening and saving changes which rows are written.
			yk=p_selektirani[i];
		     
		      // Each selected row gets its own UPDATE, and all rows receive the same three field
		      // values.
		      PreparedStatement stmt = con.prepareStatement(
			       "update tobjekt set             izjava_kucanstvo  =  ?,"+
				   " izjava_lezajevi   =  ?,"+
				   " kompost           =  ?"+

			       " where poduzece  = ?"+
			       "   and oj        = ?"+
			       "   and sifpart = ?"+
			       "   and brojobj = ?" 	); 
		      // The trimmed field text is bound as a string, so an empty field sends "" and the
		      // database decides how to convert it.
		      stmt.setString(1, w_izjava_kucanstvo.getText().trim());
		      stmt.setString(2, w_izjava_lezajevi.getText().trim());
		      stmt.setString(3, w_izjava_kompost.getText().trim());
		      stmt.setString(4, p_poduzece);
		      stmt.setString(5, p_trgovina);
		      // Column 0 supplies sifpart and column 2 supplies brojobj, matching the keys
		      // citaj_podatke reads.
		      stmt.setString(6, jt.getValueAt(yk,0 ).toString());
		      stmt.setString(7, jt.getValueAt(yk,2 ).toString());
		      
			   // The audit line is written before executeUpdate, so a failing update has already
			   // produced its log call by the time the exception leaves.
			   Fun.progLog(con,p_poduzece ,p_nivo ,p_skladiste ,p_trgovina ,p_godina ,p_status ,p_operater ,"FU: UpdateObjekt",  System.getProperty("user.name")+"@"+Fun.getIP()+
						      "  je promijenio objekt "+jt.getValueAt(yk,2 ).toString()+" za partnera "+jt.getValueAt(yk,0 ).toString()+": "+
						      " izjava_kucanstvo  =  "+w_izjava_kucanstvo.getText().trim()+" / "+
							  " izjava_lezajevi   =  "+w_izjava_lezajevi.getText().trim()+" / "+
							  " kompost           =  "+w_izjava_kompost.getText().trim()
			   );

			   stmt.executeUpdate();
			   stmt.close();
		} // for
		
	// Reaching here means every row's update and log call ran without an exception.
	return true;
	} catch(Exception sqle)
	{
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	return false;
	}
	}
	//////----------------------------------------------------------------------------------------
	
	//////------------------------------------------------------------------------------------------------
	private boolean citaj_podatke(int[]  p_selektirani,JTable jt,Fu09p05 parent) {
	    try
	    {
	 	    int i=0;
	 	    // Row indexes and key columns are read in the same way mje_data reads them.
	 	    int i_end=p_selektirani.length;
	 	    int yk=0;
	 if(i_end==0)
	 {
	 	    // With no rows, the fields keep no value and show empty.
	 	    return true;
	 }
		 
		 
			
			// Each pass overwrites the three fields, so with several rows the form ends up showing
			// the last row's values; for example, rows {4, 9} leave row 9's values.
			for (i=0;i< i_end;i++)
			  {
				yk=p_selektirani[i];

			    PreparedStatement stmt = con.prepareStatement("Select *  from tobjekt  where poduzece  = ?"+
				     "   and oj        = ?"+
				     "   and sifpart = ?"+
				     "   and brojobj = ?" );
			    stmt.setString(1, p_poduzece);
			    stmt.setString(2, p_trgovina);
			    stmt.setString(3, jt.getValueAt(yk,0 ).toString());
			    stmt.setString(4, jt.getValueAt(yk,2 ).toString());
					  
			  		    
					ResultSet rs  = stmt.executeQuery();
			
					// At most one row is read; a key with no matching tobjekt row shows zeros
					// instead of keeping the previous row's values.
					if (rs.next() == true)
				    {

						w_izjava_kucanstvo.setValue(new Integer(Fun.myGetInt(rs,"izjava_kucanstvo" ))); 
						w_izjava_lezajevi.setValue(new Integer(Fun.myGetInt(rs,"izjava_lezajevi" )));
						w_izjava_kompost.setValue(new Integer(Fun.myGetInt(rs,"kompost" )));

				    } else	{
				    	w_izjava_kucanstvo.setValue(new Integer(0));
						w_izjava_lezajevi.setValue(new Integer(0));
						w_izjava_kompost.setValue(new Integer(0));

				}
					// The statement is closed before its ResultSet; closing a Statement also
					// closes its current ResultSet, so rs.close() then has nothing left to
					// release.
					stmt.close();
					rs.close();
					   }// for
		
	// The constructor does not check this result, so a read failure leaves the form open with
	// empty or partly filled fields.
	return true;
	} catch(Exception sqle)
	{
	   sqle.printStackTrace();
	   System.out.println(sqle.getMessage());
	return false;
	}
	}


	//////----------------------------------------------------------------------------------------
	
	
	//************************************************************************
	private void Greska(String errmsg) {

		// Shows the message in an error dialog parented on this frame.
		Fun.ErrDialog(f1, errmsg);
	}

	
    //************************************************************************************************
    //************************************************************************************************
	//************************************************************************************************
	public void main_1(String[] args,int[]  p_selektirani,JTable jt,Fu09p05 parent ) {
		
		// Refreshes the context on this instance even though the constructor already set it from
		// the same args.
		p_poduzece =args[0];
		p_nivo	         =args[1];
		p_skladiste    =args[2];
		p_trgovina     =args[3];
		p_godina 	     =args[4];
		p_status       =args[5];
		p_operater     =args[6]; 
		
		try{
			IniXml.IniXml();
      	  } catch(Exception ep)
		{ ep.printStackTrace();}
	    
		    
		    helpDirectory           = IniXml.opcije.get("helpDirectory", "N/A");	 
			databaseDirectory    = IniXml.opcije.get("databaseDirectory", "N/A");		     			
			pdfDirectory         = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath          = IniXml.opcije.get("acrobatpath", "N/A");
	        dbDriver             = IniXml.opcije.get("dbDriver", "N/A");
	        dbUrl                = IniXml.opcije.get("dbUrl", "N/A");
	        dbUser               = IniXml.opcije.get("dbUser", "N/A");
	        dbPassword           = IniXml.opcije.get("dbPassword", "N/A");
	        
			
	
			    try {
			    	  String databaseDriverName=dbDriver;
			    	  Class.forName(databaseDriverName).newInstance();
			    	  // Closes the connection that this instance's constructor opened, before a
			    	  // new connection is taken for this instance.
			    	  if (con != null) con.close();
			          con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			    } catch(Exception sqle)
			    {
			    	sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
			    }


		
		
		//Создаем окно (панель)
	    frame = new Fu09p05_1(args,p_selektirani,jt,parent);
	    
	    // обработчик закрытия
		frame.addWindowListener(new WindowAdapter() {
	    	// This closes the connection held by the displayed frame and the one opened by
	    	// main_1 on this instance.
	    	public void windowClosing(WindowEvent e) {
	    		try

				{
				  ((Fu09p05_1) frame).con.close();
				  // Closing a connection that is already closed is a no-op under JDBC, so reaching
				  // this code twice on one close is harmless.
				  con.close();
	    	  	} catch(Exception sqle)
			    {
			    	sqle.printStackTrace();
					 System.out.println(sqle.getMessage());
			    }
	          	}
	    	// dispose() after a successful change fires no windowClosing, only windowClosed.
	    	public void windowClosed(WindowEvent e) {
	    		// Reuses the same cleanup, so both connections are closed however the frame goes
	    		// away.
	    		windowClosing(e);
	    	}

	    });
		
		// размер нового окна
	    
	    frame.setSize(700,200);
		// центровка на экране
		Fun.center(frame);
				
		// Показываем диалоговое окно
	    frame.setVisible(true);

	}	


	
	//************************************************************************************************
    //************************************************************************************************
	//************************************************************************************************
	//Главная процедура
    public static void main(String[] args,int[]  p_selektirani,JTable jt,Fu09p05 parent ) {
        
    	// The constructor already opens a connection and reads the rows, but this instance is
    	// never shown; main_1 builds and displays a second frame.
    	Fu09p05_1 m = new Fu09p05_1(args,p_selektirani,jt,parent );
    	// This signature is not the JVM launch form, so it is only reached when other code calls
    	// it with the row indexes, table and parent.
    	m.main_1(args,p_selektirani,jt,parent ) ;
	}

}
