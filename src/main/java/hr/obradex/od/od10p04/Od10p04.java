/*
 * Shows a window listing rows of tstimul for one company and processing year, read over JDBC and
 * joined with names from tparmobr and torgjed, with buttons that open add, edit, delete, print and
 * search sub-programs. The constructor copies seven launch arguments, reads paths and connection
 * settings from IniXml, opens the shared connection con, loads rows through getFileStats and
 * builds the table, renderers, buttons and message label. Each button other than refresh and help
 * first passes the context array to Autorizacija with the target program name at index 6, and
 * opens that program only when the check returns true. pomrefresh rereads the rows into _model and
 * reapplies widths and renderers, and con is closed when the window closes.
 */
package hr.obradex.od.od10p04;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.DecimalRenderer;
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
import java.text.DecimalFormat;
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

public class Od10p04 extends MyJFrame 
{
/**
 * Base name of the help PDF that the help button opens.
 */
public String w_prghelp="Od10p04";

public	String helpDirectory		= "";
public	String databaseDirectory 	= "";
public	String sNameOfPdf		= "";
public	String acrobatpath		= "";
public String pdfDirectory             = "";
 
public String dbDriver="";
public String dbUrl="";
public String dbUser="";
public String dbPassword="";

public Connection con; 
public  int wbrojac = 0;

JLabel poruka;
/**
 * Appended verbatim to the query right after the year condition, and forwarded to the print
 * program as par[7]; empty means no extra filter, and a non-empty value must begin with a space
 * and a connective such as " and".
 */
public String sql_where="";
/**
 * These seven launch values are copied from args[0] to args[6] and form the first indexes of every
 * parameter array sent to the sub-programs.
 */
public String p_poduzece="0";
public String p_nivo="0";
public String p_skladiste = "0";
public String p_trgovina = "0";
public String p_godina="0";
public String p_status="0";
public String p_operater="";

/**
 * Holds this frame so the anonymous listeners can pass it to the sub-programs and to Fun.Greska.
 */
Od10p04 f1;
JTable jt;
/**
 * Column headers, kept so pomrefresh can rebuild the model with the same six names.
 */
Vector vnames;
/**
 * Stays empty until the first refresh; until then the table uses the model made by its own
 * constructor.
 */
DefaultTableModel _model = new DefaultTableModel();

  public Od10p04(String[] args) 
  {
      super.setTitle (Fun.Convert("Odr`avanje stimulacija"));
      setSize(800,530);
      Fun.center(this);
      f1=this;
     
      // args needs at least seven entries; fewer throws ArrayIndexOutOfBoundsException, which main
      // catches and prints.
      p_poduzece  = args[0];
      p_nivo      = args[1];
      p_skladiste = args[2];
      p_trgovina  = args[3];
      p_godina    = args[4];
      p_status    = args[5];
      p_operater  = args[6];
       
      // Settings must be loaded before opcije is read below; a failure is only printed and
      // construction continues.
      try {IniXml.IniXml();	}
      catch (Exception ep)
      {
    	ep.printStackTrace();
      }

      // Each setting falls back to "N/A" when its key is absent.
      helpDirectory 	 = IniXml.opcije.get("helpDirectory","N/A");
      databaseDirectory  = IniXml.opcije.get("databaseDirectory","N/A");
      pdfDirectory       = IniXml.opcije.get("pdfDirectory","N/A");
      acrobatpath        = IniXml.opcije.get("acrobatpath","N/A");     
    
      dbDriver    =IniXml.opcije.get("dbDriver","N/A"); 
      dbUrl       =IniXml.opcije.get("dbUrl","N/A");  
      dbUser      =IniXml.opcije.get("dbUser","N/A");
      dbPassword  =IniXml.opcije.get("dbPassword","N/A");


      try
      {
    	String databaseDriverName = dbDriver;
    	// Loading the class registers the JDBC driver with DriverManager; on any failure con stays
    	// null and the later query fails inside getFileStats.
    	Class.forName(databaseDriverName).newInstance();
    	con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);    	  
      }
      catch (Exception sqle)
      {
      	sqle.printStackTrace();
      	System.out.println(sqle.getMessage());
      }

	 addWindowListener(new WindowAdapter() 
      {
		public void windowClosing(WindowEvent e) 
        {
			// Any exception here, including a null con after a failed connect, is swallowed so the
			// window still closes.
			try { con.close();}catch (Exception e1){};
        }
      });

  	// Rows are loaded before the table exists, since the JTable constructor takes them directly;
  	// each row holds six values in header order.
  	Vector stats = getFileStats();
	vnames = new Vector();
    vnames.add(Fun.Convert("Obrada"));
    vnames.add(Fun.Convert("Opis"));
    vnames.add(Fun.Convert("OJ"));
    vnames.add(Fun.Convert("Naziv"));
    vnames.add(Fun.Convert("Stimulacija"));
    vnames.add(Fun.Convert("Bruto masa"));

    jt= new JTable(stats, vnames );
	jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jt.setColumnSelectionAllowed(false);

	JScrollPane jsp = new JScrollPane(jt); 
    getContentPane().add(jsp, BorderLayout.CENTER);
    getContentPane().setBounds(75,90,800,800);
    Font pomfont = new Font("Dialog", Font.BOLD,12);
	jt.getTableHeader().setFont(pomfont);
    
    // Widths add up to 770 pixels, which fits the 800-pixel window because automatic resizing is
    // off.
    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
    jt.getColumnModel().getColumn(1).setPreferredWidth(180);
    jt.getColumnModel().getColumn(2).setPreferredWidth(50);
    jt.getColumnModel().getColumn(3).setPreferredWidth(240);
    jt.getColumnModel().getColumn(4).setPreferredWidth(120);
    jt.getColumnModel().getColumn(5).setPreferredWidth(120);

    // Right and left alignment renderers and a right-aligned amount renderer
    
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
	renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
	renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
	 
	// With the default locale's separators, 1234567.5 shows as 1,234,567.50 and 0 as 0.00.
	DecimalFormat iznos         = new DecimalFormat("###,###,##0.00");
	DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
	iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);

    // Columns 0 and 2 hold Integers and are right aligned, 1 and 3 hold names and are left
    // aligned, and the Double amounts in 4 and 5 use the amount renderer.
    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
    namecol0.setCellRenderer(renderer_right);
    
    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
    namecol1.setCellRenderer(renderer_left);

    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
    namecol2.setCellRenderer(renderer_right);

    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
    namecol3.setCellRenderer(renderer_left);

    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
    namecol4.setCellRenderer(iznos_right);

    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
    namecol5.setCellRenderer(iznos_right);
    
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

    JB_dodavanje.addActionListener( new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
   		// Eight entries; index 6 first names the program for the rights check and is then replaced
   		// by the operator, and index 7 stays empty.
   		String par[]={"","","","","","","",""};
	    par[0]= p_poduzece;
  		par[1]= p_nivo; 
  		par[2]= p_skladiste;
  		par[3]= p_trgovina;
  		par[4]= p_godina;
  		par[5]= p_status;
  		par[6]= "Od10p04_1";
  		  
  		// When the check returns false, Fun.Greska is shown on this frame and nothing is opened.
  		if (Autorizacija.Autorizacija(par)) 
  		{
	 	   try
	 	   {
		 	  par[6]= p_operater;
   	  	 	  Od10p04_1.main(par,f1);
   	  	 	  poruka.setForeground(Color.red);
              // Clears any earlier hint in the message line once the sub-program call returns.
              poruka.setText(Fun.Convert(""));
	 	   } 
		   catch (Exception ep)	
		   {
		 	   ep.printStackTrace();
		   }
         }
	 	 else
		 {
             Fun.Greska(f1);
		 }     
     } 
   });

    JB_ispravak.addActionListener( new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
   		// Nine entries; indexes 7 and 8 carry the selected row's brobrad and siforgj as keys for
   		// the edit program.
   		String par[]={"","","","","","","","",""};
	    par[0]= p_poduzece;
  		par[1]= p_nivo; 
  		par[2]= p_skladiste;
  		par[3]= p_trgovina;
  		par[4]= p_godina;
  	    par[5]= p_status;
  		par[6]= "Od10p04_2";
  		// getSelectedRow returns -1 when no row is selected, which the test below turns into a
  		// hint instead of an edit.
  		int yk = jt.getSelectedRow();
 	  	
  		if (Autorizacija.Autorizacija(par)) 
  		{
  	 	   try
  	 	   {
  		 	  par[6]= p_operater;
  	 	   	
  	 	   	  if (yk > -1)
  	 	   	  {
 	 	   	     // Keys are taken from the cell values' text and trimmed, so an Integer cell
 	 	   	     // holding 12 becomes "12".
 	 	   	     par[7] = jt.getValueAt(yk,0).toString().trim();
	 	   	     par[8] = jt.getValueAt(yk,2).toString().trim();
  	 	   
  	 	   	     // The selection is cleared before the edit program opens, so the next edit needs
  	 	   	     // a fresh pick.
  	 	   	     jt.clearSelection();
	 	   	     Od10p04_2.main(par,f1);
	   	  	 	 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert(""));
  	 	   	  }
  	 	   	  else
              {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Selektiraj \u0161ifru za ispravak"));
              }
	 	   } 
  		   catch (Exception ep)	
  		   {
  		 	   ep.printStackTrace();
  		   }
  	     }
  	 	 else
  		 {
               Fun.Greska(f1);
  		 }    
   	  } 
    });

    JB_brisi.addActionListener( new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
   		int yk = jt.getSelectedRow();
    	// Ten entries, of which indexes 0 to 8 are filled.
    	String par[]={"","","","","","","","","",""};
	    par[0]= p_poduzece;
  		par[1]= p_nivo; 
  		par[2]= p_skladiste;
  		par[3]= p_trgovina;
  		par[4]= p_godina;
  	    par[5]= p_status;
  		par[6]= "Od10p04_3";
 
  	  	  
  		if (Autorizacija.Autorizacija(par)) 
  		{
  	 	   try
  	 	   {
  	 		   // The rights check runs before this test, so a user without rights gets the error
  	 		   // even with no row selected.
  	 		   if (yk > -1)
   	  		   {
  	 	   			 par[6]= p_operater;
   	  		 	   	 par[7] = jt.getValueAt(yk,0).toString().trim();
   	  		 	   	 par[8] = jt.getValueAt(yk,2).toString().trim();
   	  			
   	  		 	   	 Od10p04_3.main(par,f1);
					 poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert(""));
  		  		   }  
   		  		   else
                   {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Selektiraj \u0161ifru za brisanje"));
                   }  
  	 	   } 
  		   catch (Exception ep)	
  		   {
  		 	   ep.printStackTrace();
  		   }
  	     }
  	 	 else
  		 {
             Fun.Greska(f1);
  		 }    
  		} 
    });

	JB_stampa.addActionListener( new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
 	   		// The print program gets sql_where as par[7], so it applies the same extra filter as
 	   		// the listed rows.
 	   		String par[]={"","","","","","","","","",""};
		    par[0]= p_poduzece;
	  		par[1]= p_nivo; 
	  		par[2]= p_skladiste;
	  		par[3]= p_trgovina;
	  		par[4]= p_godina;
	  		par[5]= p_status;
	  		par[6]= "Od10p04_5";
	 	  	 		  
	  		if (Autorizacija.Autorizacija(par)) 
	  		{
	  	 	   try
	  	 	   {
	  		 	  par[6]= p_operater;
	  		 	  par[7]= sql_where;
	  		 	 	  
	  		 	  // Unlike the other sub-programs, this one is created as an instance and its main
	  		 	  // is called without this frame.
	  		 	  Od10p04_5 myprg = new Od10p04_5();
	  		 	  myprg.main(par);
	   	  	 	  poruka.setForeground(Color.red);
	              poruka.setText(Fun.Convert(""));
	  		 	}
	  		 	catch (Exception ep)	
	  		 	{
	  		 		ep.printStackTrace();
	  		 	}
	  	     }
	  	 	 else
	  		 {
	              Fun.Greska(f1);
	  		 }         
       }
    });

    JB_trazi.addActionListener( new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
   		// Seven entries; index 6 still holds the program name when the search program is called,
   		// because no operator is swapped in here.
   		String par[]={"","","","","","",""};
	    par[0]= p_poduzece;
  		par[1]= p_nivo; 
  		par[2]= p_skladiste;
  		par[3]= p_trgovina;
  		par[4]= p_godina;
  	    par[5]= p_status;
  		par[6]= "Od10p04_4";

  		if (Autorizacija.Autorizacija(par)) 
  		{
   	 	   try
   	 	   {
   	 		   Od10p04_4.main(par,f1);
   	 		   poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert(""));
   		  	}
   		  	catch (Exception ep)	
   		  	{
   		  	   ep.printStackTrace();
   		  	}
   	     }
   	 	 else
   		 {
               Fun.Greska(f1);
   		 }    
    	}
    });

    JB_refres.addActionListener( new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
   		// Rereads the database, so changes made by the sub-programs appear only after this.
   		pomrefresh();
       }
    });

    JB_help.addActionListener( new ActionListener() 
    {
      public void actionPerformed(ActionEvent e) 
      {
           String[] ppp  = new String[1];
	       // With helpDirectory set to "help", this builds "help/Od10p04.pdf", which is passed to
	       // Fun.run.
	       ppp[0] = helpDirectory + "/"+w_prghelp+".pdf";
	       try
	       {
	    	  Fun.run(ppp);
	   	   }
	   	   catch (Exception ex) 
	   	   {
	   	   ex.printStackTrace();
	   	   }
       }
    });


    // Created after the listeners are registered; they read poruka only when clicked, which
    // happens after the constructor has finished.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

    JPanel p1= new JPanel();
    // JPanel's default FlowLayout ignores the BorderLayout constraint, so its components are laid
    // out left to right and centred.
    p1.add(poruka,BorderLayout.CENTER);

    JPanel p = new JPanel();
    p.add(JB_dodavanje,BorderLayout.CENTER);
    p.add(JB_ispravak,BorderLayout.CENTER);
    p.add(JB_brisi,BorderLayout.CENTER);
    p.add(JB_stampa,BorderLayout.CENTER);
    p.add(JB_trazi,BorderLayout.CENTER);
    p.add(JB_refres,BorderLayout.CENTER);
    p.add(JB_help,BorderLayout.CENTER);
    
    
    Container contentPane = getContentPane();
	// jsp was already added at CENTER; adding it again to the same container moves it to NORTH,
	// which leaves CENTER for the message panel.
	contentPane.add(jsp, BorderLayout.NORTH);
    contentPane.add(p1,BorderLayout.CENTER);
    contentPane.add(p,BorderLayout.SOUTH);
  }

  /**
   * Builds the query from the launch values and sql_where, turns each result row into a
   * six-element Vector in header order, and returns the rows, or null after printing the error if
   * any step throws.
   */
  public Vector getFileStats()
  {	
     try
     {
        // tparmobr is matched on company and brobrad and supplies nazobr and the year godobr used
        // in the filter; torgjed is limited to nivoorg 40; rows come out by brobrad descending,
        // then siforgj ascending.
        String sql =
        "select  " +
        "    t1.brobrad, " +
        " 	   t2.nazobr,  " +
        " 	   t1.siforgj, " +
        " 	   t3.nazorgj,  " +
        "    t1.stimul, " +
   	    "    t1.masaizn  " +
        "from " +
        "    tstimul t1 " +
 	    "left join tparmobr t2 on " +
 	    " 	      t2.poduzece = t1.poduzece and " +
 	    " 	      t2.brobrad  = t1.brobrad " +
	    "	left join torgjed t3 on  " +
	    "       t3.poduzece=t1.poduzece and " +
	    " 	      t3.nivoorg=40 and " +
  	    " 	      t3.siforgj=t1.siforgj " +
	    "where   " +
        "     t1.poduzece= "+ p_poduzece+
        " and	  t2.godobr  = "+ p_godina +
 		sql_where+
        " order by " +
        "    t1.brobrad desc, " + 
        "    t1.siforgj" ;

		Statement stmt_read=con.createStatement();
	    ResultSet rs=stmt_read.executeQuery(sql);

		Vector results = new Vector();
        Vector red=null;
        while (rs.next())
        {
  	       red = new Vector();
 	       // Numbers are wrapped as Integer and Double so the cells match the alignment and amount
 	       // renderers set for their columns.
 	       red.add( new Integer(Fun.myGetInt(rs,"brobrad")));
 	       red.add(Fun.myGetString(rs,"nazobr"));
 	       red.add(new Integer(Fun.myGetInt(rs,"siforgj")));
 	       red.add(Fun.myGetString(rs,"nazorgj"));
 	       red.add( new Double(Fun.myGetDouble(rs, "stimul")));
 	       red.add( new Double(Fun.myGetDouble(rs, "masaizn")));
 	       results.add(red); 
         }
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
   * Reloads the rows through getFileStats into _model and installs it on the table.
   */
  public void pomrefresh()
  {	
	  	String par[]={"","","","","","",""};
	    par[0]= p_poduzece;
  		par[1]= p_nivo; 
  		par[2]= p_skladiste;
  		par[3]= p_trgovina;
  		par[4]= p_godina;
 		par[5]= p_status;
  		par[6]= p_operater;

 
	    Vector pom= getFileStats();
	    _model.setDataVector(pom, vnames);
	    // Installing a model makes JTable recreate its columns from it, which drops the widths and
	    // renderers set earlier, so they are applied again below.
	    jt.setModel(_model);
	    jt.getColumnModel().getColumn(0).setPreferredWidth(60);
	    jt.getColumnModel().getColumn(1).setPreferredWidth(180);
	    jt.getColumnModel().getColumn(2).setPreferredWidth(50);
	    jt.getColumnModel().getColumn(3).setPreferredWidth(240);
	    jt.getColumnModel().getColumn(4).setPreferredWidth(120);
	    jt.getColumnModel().getColumn(5).setPreferredWidth(120);
	    
	    // Right and left alignment renderers and a right-aligned amount renderer
	    
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

	    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
		renderer_left.setHorizontalAlignment(SwingConstants.LEFT);
		 
		DecimalFormat iznos         = new DecimalFormat("###,###,##0.00");
		DefaultTableCellRenderer iznos_right = new DecimalRenderer(iznos);
		iznos_right.setHorizontalAlignment(SwingConstants.RIGHT);

	    TableColumn namecol0 = jt.getColumnModel().getColumn(0);
	    namecol0.setCellRenderer(renderer_right);
	    
	    TableColumn namecol1 = jt.getColumnModel().getColumn(1);
	    namecol1.setCellRenderer(renderer_left);

	    TableColumn namecol2 = jt.getColumnModel().getColumn(2);
	    namecol2.setCellRenderer(renderer_right);

	    TableColumn namecol3 = jt.getColumnModel().getColumn(3);
	    namecol3.setCellRenderer(renderer_left);

	    TableColumn namecol4 = jt.getColumnModel().getColumn(4);
	    namecol4.setCellRenderer(iznos_right);

	    TableColumn namecol5 = jt.getColumnModel().getColumn(5);
	    namecol5.setCellRenderer(iznos_right);
	   	  
  } 
    
  /**
   * Builds and shows the window from the launch arguments; any exception during construction is
   * printed and no window appears.
   */
  public static void main(String[] args)
  {
    try
    {
       Od10p04 tf = new Od10p04(args);
       tf.setVisible(true);
    }
    catch (Exception e) 
    {
      e.printStackTrace();
      System.out.println("Error in main");
    } 
  }
}
