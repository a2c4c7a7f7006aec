/*
 * Shows, for one company, a read-only Swing table with one row per employee and twelve monthly
 * values read from tprosrad, joined to tradniko for the name. From there it opens add/edit,
 * delete, print and search sub-programs. The constructor stores seven positional arguments, reads
 * settings through IniXml, opens the JDBC connection kept in con, then fills the table once
 * through getFileStats. Every button except refresh and help first calls Autorizacija.Autorizacija
 * with the six context values and the sub-program name in slot 6. The add/edit, delete and print
 * buttons then put the operator into slot 6 before calling that program. pomrefresh reruns the
 * same query into _model, and closing the window closes con.
 */
package hr.obradex.od.od02p06;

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

public class Od02p06 extends MyJFrame
{

 	/* inicijaliziraj neke varijable  - moj kod */
 	public String w_prghelp    = "Od02p06";
 	/**
 	 * Set from the IniXml options in the constructor, each falling back to "N/A" when the key is
 	 * absent.
 	 */
 	public String helpDirectory= "";
 	public String databaseDirectory= "";
 	public String sNameOfPdf   = "";
	public String acrobatpath  = "";
	public String pdfDirectory = "";
 	public String dbDriver     = "";
 	public String dbUrl        = ""; 
 	public String dbUser       = "";  
 	public String dbPassword   = "";   
    /**
     * Shared by getFileStats and the window-closing listener; it stays null if loading the driver
     * or connecting fails.
     */
    public Connection con      ;
	public int    wbrojac      = 0;	
 /* 
  deklariraj varijable za pojedini program
  i inicijlizaciju
 */
	JLabel poruka;
	/**
	 * Appended verbatim between the year condition and " order by 1", so it must be empty or begin
	 * with a space and a further clause such as " and ...". The print button also passes it on, so
	 * the report gets the same filter as the table.
	 */
	public String sql_where = "";
	/**
	 * Filled from args[0] to args[6] in the constructor and copied into the first slots of every
	 * parameter array sent to Autorizacija and the sub-programs.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste= "0";
	public String p_trgovina= "0";
	public String p_godina= "0";
	public String p_status   = "0";
	public String p_operater = "";
    
    /**
     * Holds this frame so the anonymous listeners can hand it to the sub-programs and to
     * Fun.Greska.
     */
    Od02p06 f1;
    JTable jt;
    /**
     * Fourteen headers: code, name and twelve months, matching the fourteen values each row from
     * getFileStats carries.
     */
    Vector  vnames;
	/**
	 * Used only by pomrefresh; the table built in the constructor gets its own model from the row
	 * and header vectors.
	 */
	DefaultTableModel _model = new DefaultTableModel();
	
/**
 * Expects at least seven arguments; fewer makes the array reads below throw
 * ArrayIndexOutOfBoundsException before the window exists.
 */
public Od02p06(String args[]) 
 {
  super.setTitle(Fun.Convert("Odr`avanje prosjeka radnika"));
  setSize(800,530);
  Fun.center(this);
  f1 = this;

  /* inicijlizacija varijabli - moj kod */

  p_poduzece   = args[0];
  p_nivo       = args[1];
  p_skladiste  = args[2];
  p_trgovina   = args[3];
  p_godina     = args[4];
  p_status     = args[5];
  p_operater   = args[6];

    // A failure here is only printed, and the option reads below still run.
    try {
        IniXml.IniXml();
    } catch (Exception ep) {
        ep.printStackTrace();
    } 	
 helpDirectory   = IniXml.opcije.get("helpDirectory",  "N/A");
 databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
 pdfDirectory    = IniXml.opcije.get("pdfDirectory",  "N/A");
 acrobatpath     = IniXml.opcije.get("acrobatpath", "N/A");
 dbDriver        = IniXml.opcije.get("dbDriver", "N/A");
 dbUrl           = IniXml.opcije.get("dbUrl", "N/A");
 dbUser          = IniXml.opcije.get("dbUser", "N/A");
 dbPassword      = IniXml.opcije.get("dbPassword", "N/A");

 // The driver class is loaded by name from the settings before asking DriverManager for a
 // connection; any failure is printed and construction goes on with con unset.
 try 
	{
        String databaseDriverName = dbDriver;
	    Class.forName(databaseDriverName).newInstance();
        con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);     
	}
	catch(Exception sqle) 
	{
	 sqle.printStackTrace();
	 System.out.println(sqle.getMessage()) ;
	}

  // Closing the window closes the shared connection; any exception here, including one from a null
  // con, is swallowed.
  addWindowListener(new WindowAdapter()
  { public void windowClosing(WindowEvent e)
    { try
	{ con.close();
	}catch(Exception e1)
	{}
   }
  });
  
// popuni matricu 
  
  Vector stats = getFileStats(args);
  /* podešavanje naslova podataka */
  
  vnames = new Vector();
  vnames.add(Fun.Convert("Šifra"));
  vnames.add(Fun.Convert("Ime i Prezime"));
  vnames.add(Fun.Convert("I")); 
  vnames.add(Fun.Convert("II")); 
  vnames.add(Fun.Convert("III")); 
  vnames.add(Fun.Convert("IV"));     
  vnames.add(Fun.Convert("V")); 
  vnames.add(Fun.Convert("VI")); 
  vnames.add(Fun.Convert("VII")); 
  vnames.add(Fun.Convert("VIII")); 
  vnames.add(Fun.Convert("IX"));   
  vnames.add(Fun.Convert("X")); 
  vnames.add(Fun.Convert("XI")); 
  vnames.add(Fun.Convert("XII"));   

 // Every cell is read-only; changes to the values go through the add/edit sub-program instead.
 jt = new JTable(stats, vnames)
	{
	  public boolean isCellEditable(int rowIndex, int mColIndex)
	 {
	  return false;
	 }
	};

 // With auto-resize off the preferred widths below are kept as given: 40 + 156 + 12 × 48 = 772
 // pixels, which fits the 800-pixel frame; anything wider scrolls horizontally.
 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);  
 jt.setColumnSelectionAllowed(false);
	 
 JScrollPane jsp = new JScrollPane(jt);
 getContentPane().add(jsp , BorderLayout.CENTER);
 getContentPane().setBounds(75,90,800,800);
 Font  pomfont = new Font("Dialog", Font.BOLD, 15);

 jt.getTableHeader().setFont(pomfont);
 jt.getColumnModel().getColumn(0).setPreferredWidth(40);
 jt.getColumnModel().getColumn(1).setPreferredWidth(156); 
 jt.getColumnModel().getColumn(2).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(3).setPreferredWidth(48);  
 jt.getColumnModel().getColumn(4).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(5).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(6).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(7).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(8).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(9).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(10).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(11).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(12).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(13).setPreferredWidth(48); 
 
    // The code column is right-aligned, the name left-aligned, and the month columns use
    // DecimalRenderer with the pattern "#,##0.00", which groups thousands and always shows two
    // decimals.
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DecimalFormat pros = new DecimalFormat("#,##0.00");
    DefaultTableCellRenderer renderer_rightd = new DecimalRenderer(pros);    
	
	TableColumn namecol1 =jt.getColumnModel().getColumn(0); 
    namecol1.setCellRenderer(renderer_right);
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(1);
    namecol2.setCellRenderer(renderer_left);
    
   TableColumn namecol3 = jt.getColumnModel().getColumn(2); 
   namecol3.setCellRenderer(renderer_rightd);

   TableColumn namecol4 = jt.getColumnModel().getColumn(3); 
   namecol4.setCellRenderer(renderer_rightd);

   TableColumn namecol5 = jt.getColumnModel().getColumn(4); 
   namecol5.setCellRenderer(renderer_rightd);

   TableColumn namecol6 = jt.getColumnModel().getColumn(5); 
   namecol6.setCellRenderer(renderer_rightd);

   TableColumn namecol7 =jt.getColumnModel().getColumn(6); 
   namecol7.setCellRenderer(renderer_rightd);

   TableColumn namecol8 = jt.getColumnModel().getColumn(7); 
   namecol8.setCellRenderer(renderer_rightd);

   TableColumn namecol9 = jt.getColumnModel().getColumn(8); 
   namecol9.setCellRenderer(renderer_rightd);

   TableColumn namecol10 = jt.getColumnModel().getColumn(9); 
   namecol10.setCellRenderer(renderer_rightd);

   TableColumn namecol11 =  jt.getColumnModel().getColumn(10); 
   namecol11.setCellRenderer(renderer_rightd); 

   TableColumn namecol12 =  jt.getColumnModel().getColumn(11); 
   namecol12.setCellRenderer(renderer_rightd);         
   
   TableColumn namecol13 =  jt.getColumnModel().getColumn(12); 
   namecol13.setCellRenderer(renderer_rightd);    
      
   TableColumn namecol14 =  jt.getColumnModel().getColumn(13);   
   namecol14.setCellRenderer(renderer_rightd);   

 JButton JB_dodavanje = new JButton("Dodavanje/Ispravak");
   JB_dodavanje.setMnemonic(KeyEvent.VK_D); 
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

   // Slot 6 carries "Od02p06_1" only for the authorization check and then becomes the operator.
   // Slot 7 gets the code of the selected row, or "0" when nothing is selected, so the sub-program
   // receives a code either way.
   JB_dodavanje.addActionListener(new ActionListener() 
 {
  public void actionPerformed(ActionEvent ae)
  {
  String par[] = {"","","","","","","",""};
  par[0]=p_poduzece;
  par[1]=p_nivo;
  par[2]=p_skladiste;
  par[3]=p_trgovina;
  par[4]=p_godina;
  par[5]=p_status;
  par[6]="Od02p06_1";
  int yk = jt.getSelectedRow();
          if(Autorizacija.Autorizacija(par))
		  {
		   try
		   {
		   par[6]=p_operater;		   
		   if (yk>-1)
		   {
		    // Column 0 holds an Integer, so toString gives the plain code; the selection is
		    // cleared afterwards so a later click without a new choice sends "0".
		    par[7]=jt.getValueAt(yk,0).toString().trim();
			jt.clearSelection();		
		   }
		   else
		   {
		    par[7]="0";
		   }
		   Od02p06_1.main(par,f1);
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
		
   // Deleting needs a selected row; without one, no sub-program runs and a prompt appears in
   // poruka. Only slots 0 to 7 of the ten-slot array are filled.
   JB_brisi.addActionListener(new ActionListener() 
   {
    public void actionPerformed(ActionEvent ae)
    {
     int yk = jt.getSelectedRow();
     String par[] = {"","","","","","","","","",""};
     par[0]=p_poduzece;
     par[1]=p_nivo;
     par[2]=p_skladiste;
     par[3]=p_trgovina;
     par[4]=p_godina;
     par[5]=p_status;
     par[6]="Od02p06_3";
      if(Autorizacija.Autorizacija(par))
	   {
	    try
		{
	     if (yk>-1)
		  {
		   par[6]=p_operater;
	       par[7]=jt.getValueAt(yk,0).toString().trim();
	       Od02p06_3.main(par,f1);
		   poruka.setForeground(Color.red);
		   poruka.setText(Fun.Convert(""));
		  }
		  else 
		  {
		    poruka.setForeground(Color.red);
	        poruka.setText(Fun.Convert("Selektiraj šifru za brisanje"));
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
    
    // After authorization the operator goes into slot 6 and the current sql_where into slot 7
    // before the print program runs.
    JB_stampa.addActionListener(new ActionListener() 
    {
     public void actionPerformed(ActionEvent ae)
     {
	   String par[]={"","","","","","","","","",""};
	   par[0]=p_poduzece;
	   par[1]=p_nivo;
	   par[2]=p_skladiste;
	   par[3]=p_trgovina;
	   par[4]=p_godina;
	   par[5]=p_status;
	   par[6]="Od02p06_5";
       if(Autorizacija.Autorizacija(par))
	   {
		 try
		 {
		  par[6]=p_operater;
		  par[7]=sql_where;
		  Od02p06_5 myprg = new  Od02p06_5();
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
	 // Unlike the other actions, the search program receives the array as checked, with the
	 // program name still in slot 6 and no operator.
	 JB_trazi.addActionListener(new ActionListener() 
   {
	 public void actionPerformed(ActionEvent ae)
     {
      String par[]={"","","","","","",""};
      par[0]=p_poduzece;
      par[1]=p_nivo;
      par[2]=p_skladiste;
      par[3]=p_trgovina;
      par[4]=p_godina;
      par[5]=p_status;
      par[6]="Od02p06_4";
       if(Autorizacija.Autorizacija(par))
       {
	    try
		{
		 Od02p06_4.main(par,f1);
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
	
	// Reruns the query and rebuilds the table through pomrefresh.
	JB_refres.addActionListener(new ActionListener() 
   {
    public void actionPerformed(ActionEvent ae)
    {	  
      pomrefresh();
	  }
   });
 
 // Builds the help path as helpDirectory + "/" + "Od02p06" + ".pdf" and hands it to Fun.run.
 JB_help.addActionListener(new ActionListener() 
	{

	public void actionPerformed(ActionEvent ae)
	{
	 String  ppp[] = {helpDirectory+"/"+w_prghelp+".pdf"};
	 try 
	 {	
	  Fun.run(ppp);
	 } 
	 catch (Exception e) 
	 {
      e.printStackTrace();
     }
   }
 });

 /* iskoristi panel p1 za postavljanje poruka */
 
 poruka = new JLabel( " ");
  poruka.setHorizontalAlignment(SwingConstants.CENTER); 
  poruka.setForeground(Color.red);
 poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));  
 
 JPanel p1 = new JPanel();
 p1.add(poruka, BorderLayout.CENTER); 
 

 // A JPanel lays out with FlowLayout by default, which ignores the BorderLayout constraints, so
 // the six buttons sit in one centered row.
 JPanel p = new JPanel();
 p.add(JB_dodavanje, BorderLayout.CENTER);
 p.add(JB_brisi, BorderLayout.CENTER);
 p.add(JB_stampa, BorderLayout.CENTER);
 p.add(JB_trazi, BorderLayout.CENTER);
 p.add(JB_refres, BorderLayout.CENTER);    
 p.add(JB_help, BorderLayout.CENTER);  
 
 // Final layout: table at the top, message label in the middle, buttons at the bottom.
 Container contentPane = getContentPane();
 contentPane.add(jsp, BorderLayout.NORTH);
 contentPane.add(p1, BorderLayout.CENTER);
 contentPane.add(p, BorderLayout.SOUTH);
}

/**
 * Builds the query by string concatenation and returns a Vector of rows, each a Vector of an
 * Integer code, a "prezime ime" string and twelve Doubles. Any exception is printed and the method
 * returns null. The left join keeps tprosrad rows that have no tradniko match. The datkraj
 * condition then keeps an employee with no end date or one ending in the chosen year or later. For
 * example, with p_godina = Y, an end in Y-1 drops the row and an end in Y keeps it.
 */
public Vector  getFileStats(String args[])
{
    try 
	{  
	
      String sql = "select "+
       " t1.sifrad "+
       ", "+
       " t2.prezime"+
       ", "+       
       " t2.ime  "+
       "  "+ 
       ", "+
       " t1.imm01"+
       ", "+
       " t1.imm02"+
       ", "+
       " t1.imm03"+
       ", "+
       " t1.imm04"+
       ", "+
       " t1.imm05"+
       ", "+
       " t1.imm06"+
       ", "+
       " t1.imm07"+
       ", "+
       " t1.imm08"+
       ", "+
       " t1.imm09"+
       ", "+
       " t1.imm10"+
       ", "+
       " t1.imm11"+
       ", "+
       " t1.imm12"+
      "  "+     
      " from tprosrad t1"+
      " left join tradniko t2 on  "+
	  " t2.poduzece = t1.poduzece and  "+
	  " t2.sifrad   = t1.sifrad"+
      "  "+ 
      " where t1.poduzece = "+args[0].trim()+
	  "  "+      
      " and (t2.datkraj is null or extract(year from t2.datkraj) >= "+p_godina +") "+
      sql_where+
		" order by 1";

            // The statement and result set are closed only after the loop finishes without an
            // exception.
            Statement stmt_read = con.createStatement();
            ResultSet rs = stmt_read.executeQuery(sql);
            Vector results = new Vector();

	        while (rs.next()) 
            {
				Vector red = new Vector();				

                red.add(new Integer(Fun.myGetInt(rs, "sifrad")));
                // Surname and first name are trimmed separately and joined with a single space.
                red.add(Fun.myGetString(rs, "prezime").trim()+" "+Fun.myGetString(rs, "ime").trim());
                red.add(new Double(Fun.myGetDouble(rs, "imm01")));
                red.add(new Double(Fun.myGetDouble(rs, "imm02")));
                red.add(new Double(Fun.myGetDouble(rs, "imm03")));
                red.add(new Double(Fun.myGetDouble(rs, "imm04")));
                red.add(new Double(Fun.myGetDouble(rs, "imm05")));
                red.add(new Double(Fun.myGetDouble(rs, "imm06")));
                red.add(new Double(Fun.myGetDouble(rs, "imm07")));
                red.add(new Double(Fun.myGetDouble(rs, "imm08")));
                red.add(new Double(Fun.myGetDouble(rs, "imm09")));
                red.add(new Double(Fun.myGetDouble(rs, "imm10")));
                red.add(new Double(Fun.myGetDouble(rs, "imm11")));
                red.add(new Double(Fun.myGetDouble(rs, "imm12")));
                         
				results.add(red);
            }
	
  		   rs.close();
  		   stmt_read.close();
		   return results;
    
		}
        catch(Exception sqle) 
		{     
		 sqle.printStackTrace();
		 System.out.println(sqle.getMessage()) ;
		 return null;
		}
}

/**
 * Reloads the data from the current context fields. setDataVector replaces the columns, so the
 * widths and renderers set in the constructor are lost. For that reason they are applied again
 * here in the same order and with the same values; any change to the column setup must be made in
 * both places.
 */
public void pomrefresh()
{ 

  String par[] = {"",""  ,""  ,""  ,""  ,""  ,""  };
  par[0] = p_poduzece;
  par[1] = p_nivo;
  par[2] = p_skladiste;
  par[3] = p_trgovina;
  par[4] = p_godina;
  par[5] = p_status;
  par[6] = p_operater;
  
  Vector pom = getFileStats(par);
  
  // Installing _model replaces the table's original model, so later refreshes all go through
  // _model.
  _model.setDataVector(pom,vnames);
  jt.setModel(_model);

 jt.getColumnModel().getColumn(0).setPreferredWidth(40);
 jt.getColumnModel().getColumn(1).setPreferredWidth(156); 
 jt.getColumnModel().getColumn(2).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(3).setPreferredWidth(48);  
 jt.getColumnModel().getColumn(4).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(5).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(6).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(7).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(8).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(9).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(10).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(11).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(12).setPreferredWidth(48); 
 jt.getColumnModel().getColumn(13).setPreferredWidth(48); 
 
    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
    renderer_right.setHorizontalAlignment(SwingConstants.RIGHT);

    DefaultTableCellRenderer renderer_left = new DefaultTableCellRenderer();
    renderer_left.setHorizontalAlignment(SwingConstants.LEFT);

    DecimalFormat pros = new DecimalFormat("#,##0.00");
    DefaultTableCellRenderer renderer_rightd = new DecimalRenderer(pros);    
	
	TableColumn namecol1 =jt.getColumnModel().getColumn(0); 
    namecol1.setCellRenderer(renderer_right);
    
    TableColumn namecol2 = jt.getColumnModel().getColumn(1);
    namecol2.setCellRenderer(renderer_left);
    
   TableColumn namecol3 = jt.getColumnModel().getColumn(2); 
   namecol3.setCellRenderer(renderer_rightd);

   TableColumn namecol4 = jt.getColumnModel().getColumn(3); 
   namecol4.setCellRenderer(renderer_rightd);

   TableColumn namecol5 = jt.getColumnModel().getColumn(4); 
   namecol5.setCellRenderer(renderer_rightd);

   TableColumn namecol6 = jt.getColumnModel().getColumn(5); 
   namecol6.setCellRenderer(renderer_rightd);

   TableColumn namecol7 =jt.getColumnModel().getColumn(6); 
   namecol7.setCellRenderer(renderer_rightd);

   TableColumn namecol8 = jt.getColumnModel().getColumn(7); 
   namecol8.setCellRenderer(renderer_rightd);

   TableColumn namecol9 = jt.getColumnModel().getColumn(8); 
   namecol9.setCellRenderer(renderer_rightd);

   TableColumn namecol10 = jt.getColumnModel().getColumn(9); 
   namecol10.setCellRenderer(renderer_rightd);

   TableColumn namecol11 =  jt.getColumnModel().getColumn(10); 
   namecol11.setCellRenderer(renderer_rightd); 

   TableColumn namecol12 =  jt.getColumnModel().getColumn(11); 
   namecol12.setCellRenderer(renderer_rightd);         
   
   TableColumn namecol13 =  jt.getColumnModel().getColumn(12); 
   namecol13.setCellRenderer(renderer_rightd);    
      
   TableColumn namecol14 =  jt.getColumnModel().getColumn(13);   
   namecol14.setCellRenderer(renderer_rightd);   
   
  // Clears any earlier prompt once the reload has finished.
  poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert(""));
}

/**
 * Entry point; the seven arguments are passed through to the constructor, and any failure while
 * building the window is printed.
 */
public static void main(String[] args) 
  {
  try
  {
  Od02p06 tf = new Od02p06(args);
  tf.setVisible(true);
  }
  catch (Exception e)
  {
  e.printStackTrace();
  System.out.println("Error in main") ;
  }
 }
}
