/*
 * Shows the rows of table tvrsat for one company (poduzece) in a 21-column JTable and offers
 * buttons that open add, edit, delete, search and print programs. The constructor takes seven
 * context values from args, loads settings through IniXml, opens one JDBC connection kept in con,
 * fills the table through getFileStats, and then builds the buttons and the message label. The
 * add, edit, delete and print buttons put the six context values and a program name into a par
 * array, check it with Autorizacija, and then swap the program name for the operator before
 * starting the child program. The search button does the same check but does not swap the name.
 * pomrefresh runs the query again and reapplies the column layout, because swapping the table
 * model drops it.
 */
package hr.obradex.od.od02p03;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Od02p03 extends MyJFrame {

	/**
	 * Name used to build the help PDF path as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String            	w_prghelp 			= "Od02p03";								 // Naziv programa za help
	String            	helpDirectory 		= "";										 // Directorij za help dokumentaciju
	String            	databaseDirectory 	= "";										 // Directorij za database files
	String            	sNameOfPdf   		= "";										 // Ime "xxx.pdf" fajla
	String            	acrobatpath  		= "";										 // Path do acrobat programa
	String            	pdfDirectory 		= "";										 // Direktorij za pdf dokumente

	String 				dbDriver			= "";										 // Driver za bazu podataka
	String             	dbUrl				= "";										 // URL za konekciju na bazu
	String             	dbUser				= "";										 // User name za konekciju na bazu  
	String             	dbPassword			= "";										 // Password za konekciju na bazu

    /**
     * Opened once in the constructor and used by every getFileStats call; the window-closing
     * handler closes it.
     */
    Connection            con;															 // SQL veza 
	int             wbrojac           				=  0;

	/**
	 * Assigned near the end of the constructor, after the listeners that use it; this works
	 * because those listeners only run on a click, once the constructor has finished.
	 */
	JLabel   		poruka;																 // Labela koja sluzi za prikaz poruka

	/**
	 * Appended as raw text right after "where poduzece = ?" in getFileStats, so a non-empty value
	 * must begin with a space and its own connective; it is also passed to the print program as
	 * par[7], so the list and the print use the same filter.
	 */
	String			sql_where  		= "";												 // Dodatne where klauzule
   
	/**
	 * These seven context values come from args[0] to args[6] in this order and are copied into
	 * par[0] to par[5] for every child program.
	 */
	String p_poduzece                 ="0";												 // Sifra poduzeca
	String p_nivo                     ="0";												 // Nivo izvrsavanja
	String p_skladiste                ="0";												 // Sifra skladista
	String p_trgovina                 ="0";												 // Sifra trgovine
	String p_godina                   ="0";												 // Poslovna godina
	String p_status                   ="0";												 // Status programa
	String p_operater                 ="";												 // Operater

	/**
	 * Holds this frame so the anonymous listeners can hand it to child programs and Fun.Greska;
	 * inside those listeners, this refers to the listener.
	 */
	Od02p03 f1;
	JTable       jt;
	Vector       vnames;
	/**
	 * Used only by pomrefresh; the table built in the constructor starts with the model that
	 * JTable creates from the row Vector, and the first refresh switches the table to this model.
	 */
	DefaultTableModel _model = new DefaultTableModel(); 

/**
 * Needs at least seven args, with args[0] a number; fewer args throw here, and main catches the
 * exception.
 */
public Od02p03(String[] args) {

	super.setTitle(Fun.Convert("Odr`avanje vrsta sati"));
	setSize(800, 530);           
	Fun.center(this);      
	
	f1 = this;
	
	p_poduzece 	 = args[0];	
	p_nivo 		 = args[1];
	p_skladiste  = args[2];	
	p_trgovina   = args[3];
	p_godina     = args[4];
	p_status     = args[5];
	p_operater	 = args[6];

    try                               
     {
    	 // If loading the settings fails, only the stack trace is printed and construction goes
    	 // on; each lookup below passes "N/A" for a missing key.
    	 IniXml.IniXml();												 // Path i parametri za rad
     }
    catch (Exception ep)
     {
    	 ep.printStackTrace();
     }    

 	helpDirectory 			= IniXml.opcije.get("helpDirectory","N/A");
 	databaseDirectory 		= IniXml.opcije.get("databaseDirectory","N/A");
 	pdfDirectory 			= IniXml.opcije.get("pdfDirectory","N/A");
 	acrobatpath  			= IniXml.opcije.get("acrobatpath","N/A");
 	
 	dbDriver = IniXml.opcije.get("dbDriver","N/A");									 // Driver za bazu podataka
 	dbUrl    = IniXml.opcije.get("dbUrl","N/A");									 // URL za konekciju na bazu
 	dbUser   = IniXml.opcije.get("dbUser","N/A");									 // User name za konekciju na bazu  
 	dbPassword  = IniXml.opcije.get("dbPassword","N/A");                             // Password za konekciju na bazu 

 	try 
 	 {  
 	    String databaseDriverName = dbDriver;
 	    // Loads the driver class by name so that DriverManager can find a driver for dbUrl.
 	    Class.forName(databaseDriverName).newInstance(); 
 		// If connecting fails, the error is only printed and con stays null; getFileStats then
 		// fails inside its own try block and returns null.
 		con	= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
 	 } 
 	catch (Exception sqle) 
 	 {
 	    sqle.printStackTrace();
 	    System.out.println(sqle.getMessage());
 	 }

	// Closes the shared connection when the window closes; any error while closing is ignored.
	addWindowListener(new WindowAdapter() 
   	{  public void windowClosing(WindowEvent e) 
   	 {  
	   	 try
	   	  {
	      	  con.close();
	   	  }
	   	 catch (Exception e1)
	   	  {
	   	  }
   	 }
   	});

 	// Only args[0], the company code, is used by the query.
 	Vector stats = this.getFileStats(args);
 	// The 21 headers must stay in the same order as the values added to each row in getFileStats
 	// and the column indexes 0 to 20 used for widths and renderers below.
 	vnames = new Vector();
 	vnames.add(Fun.Convert("\u0160ifra"));
 	vnames.add(Fun.Convert("Naziv")); 
 	vnames.add(Fun.Convert("Bruto")); 
 	vnames.add(Fun.Convert("Prosjek")); 
 	vnames.add(Fun.Convert("Por.osn."));
 	vnames.add(Fun.Convert("Minuli rad"));
 	vnames.add(Fun.Convert("Satnica"));
 	vnames.add(Fun.Convert("Stimulacija"));
 	vnames.add(Fun.Convert("Efekt.rad.v."));
 	vnames.add(Fun.Convert("Tip")); 
 	vnames.add(Fun.Convert("Osnova"));
 	vnames.add(Fun.Convert("Red u IP1"));
 	vnames.add(Fun.Convert("Sati u IP1"));
 	vnames.add(Fun.Convert("Stjec. pr."));
 	vnames.add(Fun.Convert("Primitak"));
 	vnames.add(Fun.Convert("Benf. sta\u017e"));
 	vnames.add(Fun.Convert("Na\u010din ispl."));
 	vnames.add(Fun.Convert("Go i pss"));
 	vnames.add(Fun.Convert("Grupa"));
 	vnames.add(Fun.Convert("Rekap."));
 	vnames.add(Fun.Convert("NEodra\u0111eni"));
 	
 	// The row Vector and the header Vector go straight into the table's default model.
 	jt = new JTable(stats,vnames);
 	// Automatic resizing is off so that the preferred widths hold; they add up to
 	// 40+220+40+50+50+65+50+70+70+50+65+65+9×50 = 1285 pixels, wider than the 800-pixel window, so
 	// the scroll pane shows a horizontal scrollbar.
 	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
 	jt.setColumnSelectionAllowed(false);

 	JScrollPane jsp = new JScrollPane(jt);
 	// This CENTER placement does not last: jsp is added again at NORTH further down.
 	getContentPane().add(jsp, BorderLayout.CENTER);
 	getContentPane().setBounds(75,90,800,800);

    Font pomfont = new Font("Dialog",Font.BOLD,12);
 	jt.getTableHeader().setFont(pomfont);           
 	// pomrefresh repeats these exact widths; a change here has to be made there too.
 	jt.getColumnModel().getColumn(0).setPreferredWidth(40);
 	jt.getColumnModel().getColumn(1).setPreferredWidth(220);
 	jt.getColumnModel().getColumn(2).setPreferredWidth(40);
 	jt.getColumnModel().getColumn(3).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(4).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(5).setPreferredWidth(65);
 	jt.getColumnModel().getColumn(6).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(7).setPreferredWidth(70);
 	jt.getColumnModel().getColumn(8).setPreferredWidth(70);
 	jt.getColumnModel().getColumn(9).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(10).setPreferredWidth(65);
 	jt.getColumnModel().getColumn(11).setPreferredWidth(65); 
 	jt.getColumnModel().getColumn(12).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(13).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(14).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(15).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(16).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(17).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(18).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(19).setPreferredWidth(50);
 	jt.getColumnModel().getColumn(20).setPreferredWidth(50);

 	// desno poravnana polja
 	
	DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	// Three shared renderers, one per alignment, are reused by several columns each.
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);		
	
	// lijevo poravnana polja
	
	DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);	
	
	// centrirana polja
	
	DefaultTableCellRenderer renderer_center= new DefaultTableCellRenderer();
	renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
		
	// Column 0 holds the integer code and is right-aligned; columns 2 to 8 and 12 hold Da/Ne text
	// from Ulazi and are left-aligned.
	TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	namecol0.setCellRenderer(renderer_right);
	
	TableColumn namecol1 = jt.getColumnModel().getColumn(1); 
	namecol1.setCellRenderer(renderer_left);
	
	TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	namecol2.setCellRenderer(renderer_left);
	
	TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	namecol3.setCellRenderer(renderer_left);
	
	TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	namecol4.setCellRenderer(renderer_left);
	
	TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	namecol5.setCellRenderer(renderer_left);
	
	TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	namecol6.setCellRenderer(renderer_left);
	
	TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	namecol7.setCellRenderer(renderer_left);

	TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	namecol8 .setCellRenderer(renderer_left);
	
	TableColumn namecol9 = jt.getColumnModel().getColumn(9);
	// Columns 9 and 11 hold plain integers (virtip, ipred) and are right-aligned; column 10 is the
	// text column osob.
	namecol9.setCellRenderer(renderer_right);
	
	TableColumn namecol10 = jt.getColumnModel().getColumn(10);
	namecol10.setCellRenderer(renderer_left);
	
	TableColumn namecol11 = jt.getColumnModel().getColumn(11);
	namecol11.setCellRenderer(renderer_right);
	
	TableColumn namecol12= jt.getColumnModel().getColumn(12);
	namecol12.setCellRenderer(renderer_left);
	
	TableColumn namecol13 = jt.getColumnModel().getColumn(13);
	// Columns 13 to 20 hold integer codes and are centred.
	namecol13.setCellRenderer(renderer_center);
	
	TableColumn namecol14 = jt.getColumnModel().getColumn(14);
	namecol14.setCellRenderer(renderer_center);

	TableColumn namecol15 = jt.getColumnModel().getColumn(15);
	namecol15.setCellRenderer(renderer_center);

	TableColumn namecol16 = jt.getColumnModel().getColumn(16);
	namecol16.setCellRenderer(renderer_center);

	TableColumn namecol17 = jt.getColumnModel().getColumn(17);
	namecol17.setCellRenderer(renderer_center);

	TableColumn namecol18 = jt.getColumnModel().getColumn(18);
	namecol18.setCellRenderer(renderer_center);

	TableColumn namecol19 = jt.getColumnModel().getColumn(19);
	namecol19.setCellRenderer(renderer_center);

	TableColumn namecol20 = jt.getColumnModel().getColumn(20);
	namecol20.setCellRenderer(renderer_center);
	
 	// definiraju se i prikazuju podrucja sa gumbima 

    final JButton JB_dodavanje 	  =  new JButton("Dodavanje");            
    // Each mnemonic lets the button be pressed with Alt plus that letter.
    JB_dodavanje.setMnemonic(KeyEvent.VK_D); 

    final JButton JB_ispravak 	  =  new JButton("Ispravak");              
    JB_ispravak.setMnemonic(KeyEvent.VK_I);                   

    final JButton JB_brisi 	  =  new JButton("Brisanje");            
    JB_brisi.setMnemonic(KeyEvent.VK_B);

    final JButton JB_stampa 	  =  new JButton(Fun.Convert("[tampa"));                   
    JB_stampa.setMnemonic(KeyEvent.VK_P);
    
    final JButton JB_trazi 	  =  new JButton(Fun.Convert("Tra`i"));                      
    JB_trazi.setMnemonic(KeyEvent.VK_T);

    final JButton JB_refres 	  =  new JButton(Fun.Convert("Osvije`i"));                   
    JB_refres.setMnemonic(KeyEvent.VK_O);

    final JButton JB_help         = new JButton(Fun.Convert("Pomo}"));
    JB_help.setMnemonic(KeyEvent.VK_H);

    JB_dodavanje.addActionListener(new ActionListener()                  	 
   {public void actionPerformed (ActionEvent evt) 
   {    
	    // par[7] stays empty for adding, since no row is involved.
	    String[] par={"","","","","","","",""};
	    
		par[0]=p_poduzece;	                   
		par[1]=p_nivo;	                       
		par[2]=p_skladiste;	                   
		par[3]=p_trgovina;	                   
		par[4]=p_godina;	                   
		par[5]=p_status;	                   
		// par[6] first holds the child program's name for the authorization check, and only after
		// a successful check is it replaced with the operator; doing these in the other order
		// would check the wrong value.
		par[6]="Od02p03_1";	                  
		
		if(Autorizacija.Autorizacija(par)){
            try 
		     { 
		       par[6]=p_operater;
		       // The child gets the parent frame; after it returns, the message line is cleared.
		       Od02p03_1.main(par, f1); 
		       poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
		     } 
            catch (Exception ep) 
		     {
		       ep.printStackTrace();
		     }
        }else{Fun.Greska(f1);}
    }
   });

    JB_ispravak.addActionListener(new ActionListener()                  	 
    {public void actionPerformed (ActionEvent evt) 
    {  
        
       String[] par={"","","","","","","",""};
       par[0]=p_poduzece;	                   
 	   par[1]=p_nivo;	                       
 	   par[2]=p_skladiste;	                   
 	   par[3]=p_trgovina;	                   
 	   par[4]=p_godina;	                 
 	   par[5]=p_status;	                     
	   par[6]="Od02p03_2";	                 
	   
       // The selected row is read before the authorization check; -1 means no row is selected.
       int yk=jt.getSelectedRow(); 

       if(Autorizacija.Autorizacija(par)){
    	
         try 
	      { 
           par[6]=p_operater;
	       
		   if (yk > -1) 
		    { 
              
              // The code in column 0 of the selected row is passed as trimmed text in par[7]; the
              // selection is cleared before the edit program opens.
              par[7]=(String)jt.getValueAt(yk,0).toString().trim();
              jt.clearSelection();
		      
              Od02p03_2.main(par, f1); 
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert(""));
   
		    }
		   else
		    {
		      poruka.setForeground(Color.red);
              // With no row selected, a prompt is shown and the edit program is not started.
              poruka.setText(Fun.Convert("Selektiraj \u0161ifru za ispravak"));
		    } 
	      } 
         catch (Exception ep) 
	      {
	    	ep.printStackTrace();
	      }
       }else{Fun.Greska(f1);}
   }
    });

    JB_brisi.addActionListener(new ActionListener()                  	 
    {public void actionPerformed (ActionEvent evt) 
    {
    	int yk=jt.getSelectedRow(); 

    	// Ten slots are allocated, but only par[0] to par[7] are filled.
    	String[] par={"","","","","","","","","",""};
	    par[0]=p_poduzece;	                   
	    par[1]=p_nivo;	                      
	    par[2]=p_skladiste;	                   
	    par[3]=p_trgovina;	                   
	    par[4]=p_godina;	                 
	    par[5]=p_status;	                      
	    par[6]="Od02p03_3";	

       if(Autorizacija.Autorizacija(par)){
    	
    	 try {   
		         if (yk > -1) 
		         { 
		            par[6]=p_operater;
		            // Same key passing as for editing: column 0 of the selected row, as trimmed
		            // text.
		            par[7] = (String)jt.getValueAt(yk,0).toString().trim();
                    
		            Od02p03_3.main(par, f1);
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert(""));
		         }
		        else
		         {
		            poruka.setForeground(Color.red);
		            poruka.setText(Fun.Convert("Selektiraj \u0161ifru za brisanje"));
		         }
		     }
		       catch(Exception ep)
		     {
		         ep.printStackTrace();
		     }
       }else{Fun.Greska(f1);}
       
    }
    });

    JB_stampa.addActionListener(new ActionListener()                  	 
    {public void actionPerformed (ActionEvent evt) 
    {
    	
	    String[] par={"","","","","","","","","",""};
	    
  		par[0]=p_poduzece;	                   
  		par[1]=p_nivo;	                       
  		par[2]=p_skladiste;	                   
  		par[3]=p_trgovina;	                   
  		par[4]=p_godina;	                   
  		par[5]=p_status;	                   
  		par[6]="Od02p03_5";

        if(Autorizacija.Autorizacija(par)){
            try 
		     { 
		       par[6]=p_operater;
		       // The print program gets the current sql_where, so it prints the same filtered set
		       // as the list shows.
		       par[7]=sql_where;
		       
		       // Unlike the other children, the print program is created as an object, gets no
		       // parent frame, and main is called on that object.
		       Od02p03_5 myprg = new Od02p03_5();
		       myprg.main(par); 
		        
		       poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
		     } 
            catch (Exception ep) 
		     {
		       ep.printStackTrace();
		     }
        }else{Fun.Greska(f1);}
    }
    });

    JB_trazi.addActionListener(new ActionListener()                  	 
    {public void actionPerformed (ActionEvent evt) 
    {
    	String[] par={"","","","","","",""};

  		par[0]=p_poduzece;	                   
  		par[1]=p_nivo;	                      
  		par[2]=p_skladiste;	                   
  		par[3]=p_trgovina;	                   
  		par[4]=p_godina;	                 
  		par[5]=p_status;	                      
  		par[6]="Od02p03_4";      
	  	    
	  	
        if(Autorizacija.Autorizacija(par)){
            try 
		     { 
		        // par[6] still holds the program name here, because the search path does not
		        // replace it with the operator.
		        Od02p03_4.main(par, f1);
		        poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert(""));
		     } 
            catch (Exception ep) 
		     {
		       ep.printStackTrace();
		     }
        }else{Fun.Greska(f1);}
    }
   });

    JB_refres.addActionListener(new ActionListener()                  	 
   {public void actionPerformed (ActionEvent evt) 
   {
    	// Refreshing needs no authorization; it only runs the query again and rebuilds the table.
    	pomrefresh();
   }
   });

    JB_help.addActionListener(new ActionListener()                     
    {public void actionPerformed (ActionEvent evt) 
    {

    	 // With helpDirectory "/x/help", this builds "/x/help/Od02p03.pdf", and Fun.run receives
    	 // it as a one-element array.
    	 String[] ppp ={helpDirectory+"/"+w_prghelp+".pdf"};
    	 try {  
             Fun.run(ppp);  
    	     }   
    	 catch (Exception e)	
    		{  
    		 e.printStackTrace();
    		}
    }
   });	
	
	// The message label starts as a single space so that it takes up a line's height even with no
	// message.
	poruka= new JLabel(" ");                       
	poruka.setHorizontalAlignment(JLabel.CENTER);
	poruka.setForeground(Color.red);
                                
	poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
	
	// prikazu svi gumbi
	
   	JPanel p1 = new JPanel();  
  	// JPanel uses FlowLayout by default, so the BorderLayout constraint passed here and in the
  	// button panel has no effect, and components are laid out in a row.
  	p1.add(poruka, BorderLayout.CENTER);
	
  	JPanel p = new JPanel();
  	p.add(JB_dodavanje, BorderLayout.CENTER);
  	p.add(JB_ispravak,  BorderLayout.CENTER);
  	p.add(JB_brisi,     BorderLayout.CENTER);
  	p.add(JB_stampa,    BorderLayout.CENTER);
  	p.add(JB_trazi,     BorderLayout.CENTER);
  	p.add(JB_refres,    BorderLayout.CENTER);
	p.add(JB_help,      BorderLayout.CENTER);
  	
  	Container contentPane = getContentPane(); 
  	// Adding jsp again moves it from CENTER to NORTH, because a component can sit in only one slot
  	// of its container; CENTER then goes to the message panel.
  	contentPane.add(jsp,BorderLayout.NORTH);
  	contentPane.add(p1, BorderLayout.CENTER);
    contentPane.add(p,  BorderLayout.SOUTH);
  	
}	

/**
 * Returns one Vector per database row, each with 21 values in header order, sorted by the first
 * column; no matching rows give an empty Vector, and a non-numeric args[0] or any SQL error prints
 * the error and returns null.
 */
public Vector getFileStats(String[] args) {                                      
   try
     {
	   String sql;
   	   // The select list has the same order as vnames; "order by 1" sorts by sifvrsat.
   	   sql = "select            sifvrsat,  nazsat  ,  vrstsat ,  tipvir  ,  iznetpl ,  minrad  ,  satnica ,  sti     ,  efisat  ,  virtip  ,  osob    ,  ipred   ,  ipsat   ,  sifst   ,  sifpri  ,  benefs  ,  nacinisp ,  szpr    , grupasat,  rekap , odrasat  from tvrsat  where poduzece = ?"+sql_where+" order by 1";
   	   PreparedStatement stmt_read  = con.prepareStatement(sql);
   	   // args[0] is trimmed before parsing, so " 12" becomes 12; text that is not a number throws
   	   // NumberFormatException, which the catch below handles.
   	   stmt_read.setInt(1, Integer.parseInt(args[0].trim()));
       ResultSet rs         = stmt_read.executeQuery();               
       Vector results = new Vector();                        
       Vector red=null; 

       while (rs.next())
         { 
           red = new Vector(); 
           // getInt gives 0 for an SQL NULL, so a missing number shows as 0 here, or as "0" in the
           // columns passed through Ulazi.
           red.add( new Integer(rs.getInt("sifvrsat")));
           red.add(             rs.getString("nazsat"));
           // These seven flag columns, plus ipsat, go through Ulazi so that 1 and 2 show as Da and
           // Ne.
           red.add( Ulazi(rs.getInt("vrstsat")));
           red.add( Ulazi(rs.getInt("tipvir")));
           red.add( Ulazi(rs.getInt("iznetpl")));
           red.add( Ulazi(rs.getInt("minrad")));
           red.add( Ulazi(rs.getInt("satnica")));
           red.add( Ulazi(rs.getInt("sti")));
           red.add( Ulazi(rs.getInt("efisat")));
           red.add( new Integer(rs.getInt("virtip")));
           red.add(             rs.getString("osob"));
           red.add( new Integer(rs.getInt("ipred")));
           red.add( Ulazi(rs.getInt("ipsat")));
           red.add( new Integer(rs.getInt("sifst")));
           red.add( new Integer(rs.getInt("sifpri")));
           red.add( new Integer(rs.getInt("benefs")));
           red.add( new Integer(rs.getInt("nacinisp")));
           red.add( new Integer(rs.getInt("szpr")));
           red.add( new Integer(rs.getInt("grupasat")));
           red.add( new Integer(rs.getInt("rekap")));
           red.add( new Integer(rs.getInt("odrasat")));
           
           results.add(red);   
         }
       // The result set and the statement are closed only when the loop finishes without an
       // exception.
       rs.close();
       stmt_read.close();
       return results;
    }
   catch (Exception sqle) 
     {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());  
       return null;
     }
}	  
                              
/**
 * Turns a flag code into display text: 1 gives "Da", 2 gives "Ne", and any other value is shown as
 * its number, so 0 gives "0" and 5 gives "5".
 */
String Ulazi (int jd) 
  {
	 if (jd==1)
	  {
		 return "Da";
	  }
	 else if (jd==2)
	  {
		 return "Ne";
	  }
	 else
	  {
		return ""+jd;
	  }
  }
                              

/**
 * Runs the query again and puts the result into _model; JTable rebuilds its columns from the new
 * model, which discards the widths and renderers, so the whole layout from the constructor is
 * applied again below.
 */
public void pomrefresh()
 {
	 // getFileStats reads only par[0], so the other slots have no effect on the query.
	 String[] par= {"","","","","","",""};

	 par[0]=p_poduzece;	                   
	 par[1]=p_nivo;	                    
	 par[2]=p_skladiste;	               
	 par[3]=p_trgovina;	               
	 par[4]=p_godina;	             
	 par[5]=p_status;	                  
     par[6]=p_operater;      
	 
	 Vector pom = getFileStats(par);
	 // The same header Vector is used again, so the column count stays at 21 and the indexes below
	 // stay valid.
	 _model.setDataVector(pom,vnames);
	 jt.setModel(_model);
	 
	 // These widths must match the ones set in the constructor, so the layout does not change
	 // after a refresh.
	 jt.getColumnModel().getColumn(0).setPreferredWidth(40);
	 jt.getColumnModel().getColumn(1).setPreferredWidth(220);
	 jt.getColumnModel().getColumn(2).setPreferredWidth(40);
	 jt.getColumnModel().getColumn(3).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(4).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(5).setPreferredWidth(65);
	 jt.getColumnModel().getColumn(6).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(7).setPreferredWidth(70);
	 jt.getColumnModel().getColumn(8).setPreferredWidth(70);
	 jt.getColumnModel().getColumn(9).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(10).setPreferredWidth(65);
	 jt.getColumnModel().getColumn(11).setPreferredWidth(65); 
	 jt.getColumnModel().getColumn(12).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(13).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(14).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(15).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(16).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(17).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(18).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(19).setPreferredWidth(50);
	 jt.getColumnModel().getColumn(20).setPreferredWidth(50);

	 // desno poravnana polja
	 	
	 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	 renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);		
		
	 // lijevo poravnana polja
		
	 DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
     renderer_left.setHorizontalAlignment(SwingConstants.LEFT);	
		
     // centrirana polja
			
	 DefaultTableCellRenderer renderer_center= new DefaultTableCellRenderer();
     renderer_center.setHorizontalAlignment(SwingConstants.CENTER);
	
	 // The alignment for each column is the same as in the constructor: right for 0, 9 and 11,
	 // centred for 13 to 20, left for the rest.
	 TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	 namecol0.setCellRenderer(renderer_right);
	
	 TableColumn namecol1 = jt.getColumnModel().getColumn(1); 
	 namecol1.setCellRenderer(renderer_left);
	
	 TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	 namecol2.setCellRenderer(renderer_left);
		
     TableColumn namecol3 = jt.getColumnModel().getColumn(3);
  	 namecol3.setCellRenderer(renderer_left);
	
  	 TableColumn namecol4 = jt.getColumnModel().getColumn(4);
  	 namecol4.setCellRenderer(renderer_left);
	 	
  	 TableColumn namecol5 = jt.getColumnModel().getColumn(5);
  	 namecol5.setCellRenderer(renderer_left);
			
  	 TableColumn namecol6 = jt.getColumnModel().getColumn(6);
	 namecol6.setCellRenderer(renderer_left);
		
	 TableColumn namecol7 = jt.getColumnModel().getColumn(7);
	 namecol7.setCellRenderer(renderer_left);

	 TableColumn namecol8 = jt.getColumnModel().getColumn(8);
	 namecol8 .setCellRenderer(renderer_left);
		
	 TableColumn namecol9 = jt.getColumnModel().getColumn(9);
 	 namecol9.setCellRenderer(renderer_right);
	
	 TableColumn namecol10 = jt.getColumnModel().getColumn(10);
	 namecol10.setCellRenderer(renderer_left);
		
	 TableColumn namecol11 = jt.getColumnModel().getColumn(11);
	 namecol11.setCellRenderer(renderer_right);
		
	 TableColumn namecol12= jt.getColumnModel().getColumn(12);
	 namecol12.setCellRenderer(renderer_left);
		
	 TableColumn namecol13 = jt.getColumnModel().getColumn(13);
	 namecol13.setCellRenderer(renderer_center);
		
	 TableColumn namecol14 = jt.getColumnModel().getColumn(14);
	 namecol14.setCellRenderer(renderer_center);

	 TableColumn namecol15 = jt.getColumnModel().getColumn(15);
	 namecol15.setCellRenderer(renderer_center);

	 TableColumn namecol16 = jt.getColumnModel().getColumn(16);
	 namecol16.setCellRenderer(renderer_center);

     TableColumn namecol17 = jt.getColumnModel().getColumn(17);
	 namecol17.setCellRenderer(renderer_center);

	 TableColumn namecol18 = jt.getColumnModel().getColumn(18);
	 namecol18.setCellRenderer(renderer_center);

	 TableColumn namecol19 = jt.getColumnModel().getColumn(19);
	 namecol19.setCellRenderer(renderer_center);

	 TableColumn namecol20 = jt.getColumnModel().getColumn(20);
	 namecol20.setCellRenderer(renderer_center);
	 
}  	

/**
 * The command-line arguments are passed unchanged; any exception while building the window, such
 * as fewer than seven arguments, is printed with "Error in main", and the window is never shown.
 */
public static void main(String[] args)
{
	 try
	  { 
	    Od02p03 tf = new Od02p03(args); 
	    tf.setVisible(true); 
	  }
	 catch (Exception e) 
	  {
	    e.printStackTrace();
 	    System.out.println("Error in main");   
	  }  
 }
}
