/*
 * Shows a window listing the distinct price-list names (nazcije) stored in table tcjenik for the
 * current company, and lets the user open one in the calling editor or delete it. main copies
 * seven context arguments into static fields, reads settings through IniXml, opens the shared JDBC
 * connection and only then builds the frame, because the constructor queries the database at once
 * through getFileStats. Double-click and Ispravak copy the selected name into the editor's
 * w_nazcije field, start Mp45p01_2, fire its wok button and dispose this window. Brisanje deletes
 * every row with the selected name after a confirmation and reloads the list through pomrefresh.
 * Most actions first pass the context plus an action code to Autorizacija, while Osvježi and Pomoć
 * run without that check.
 */
package hr.obradex.mpvp.mp45p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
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
 * All data and settings are static, so every instance of this window shares one connection, one
 * table and one message label.
 */
public class Mp45p01_3 extends MyJFrame
{
  //----------------------------------
  public static String w_prghelp	 ="Mp45p01_3";
  /**
   * helpDirectory through pdfDirectory are filled in main from IniXml settings, and each falls
   * back to "N/A" when its key is absent.
   */
  public static String helpDirectory ="";
  public static String databaseDirectory ="";
  public static String sNameOfPdf=	"";
  public static String acrobatpath=	"";
  public static String pdfDirectory = "";
  
  /**
   * These four settings hold the JDBC driver class and the login that main uses to open con.
   */
  public static String dbDriver = "";
  public static String dbUrl    = "";
  public static String dbUser   = "";
  public static String dbPassword="";
  /**
   * This connection is shared by getFileStats, brisi and both window-closing listeners, and it
   * stays null if main could not connect.
   */
  public static Connection con;
  public static int wbrojac = 0;
  
  /**
   * The message label is static so that the static pomrefresh can reset it, and it is created near
   * the end of the constructor.
   */
  protected static JLabel poruka;
  
  
  
  public static String sql_where ="";
  public static int insert_brojobrr=0;

  /**
   * These context values start as "0" and are overwritten in main from args[0] to args[5]. They
   * become par[0..5] for every Autorizacija call, and w_poduzece also filters the query and the
   * delete.
   */
  public static String w_poduzece="0";
  public static String w_nivo="0";
  public static String w_skladiste="0";
  public static String w_trgovina="0";
  public static String w_godina="0";
  public static String w_status="0";
  
  
  /**
   * The operator comes from args[6] and replaces the action code in par[6] once authorization has
   * passed.
   */
  public static String  w_operater="";
  
  
  
  JFrame f1;
  /**
   * This reference to the window lets the anonymous listeners hide and dispose it.
   */
  Mp45p01_3  f2;
 


  /**
   * jt, vnames and _model are static so that pomrefresh can replace the table data without a
   * reference to the frame.
   */
  static JTable jt;
  static Vector vnames;
  static DefaultTableModel _model = new DefaultTableModel();

  
  //------------------------------
  public Mp45p01_3(final hr.obradex.mpvp.mp45p01.Mp45p01 w_samo_editor)
  {
    // The frame is a fixed 515x600 window centred by Fun.center.
    super.setTitle("Spremljeni cjenici");
	f2 = this;
	
	 setSize(515,600);
	 
	 Fun.center(this);
	 
	 // Closing the window through its title bar closes the shared connection. JDBC treats a
	 // repeated close as a no-op, so the second listener added in main does no harm.
	 addWindowListener(new WindowAdapter()
	 {
	  		public void windowClosing(WindowEvent e)
	  		{
              try
              {
                con.close();
              }
              catch(Exception sqle)
              {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
              }
	  		}
	  });
	 
	 // If the query fails this is null, and JTable's Vector constructor turns a null row list into
	 // an empty table.
	 Vector stats = getFileStats();

	 vnames = new Vector();

	 // The single column name must match the one-element row vectors built in getFileStats.
	 vnames.add(Fun.Convert("Naziv cjenika"));


	 // Editing is turned off for every cell so that a double-click selects a row and never opens a
	 // cell editor. The override belongs to the JTable, so it still applies after pomrefresh swaps
	 // in _model.
	 jt = new JTable(stats,vnames)
	 {
		  public boolean isCellEditable(int rowIndex, int mColIndex)
		  {
		    return false;
		  }//end of isCellEditable
	 };
	  								                        			
	 
	 jt.addMouseListener(new MouseAdapter() 
	 {
		public void mouseClicked(MouseEvent e) 
		{
	       // A click count above one means a double-click, which runs the same steps as Ispravak
	       // under the same action code Mp45p01_3_2.
	       if (e.getClickCount() > 1) 
	       {   
			  // par has ten slots so that index 7 can carry the selected price-list name.
			  String[] par = {"", "", "", "", "", "", "", "", "", ""};

			  // getSelectedRow returns -1 when no row is selected, which leads to the prompt in
			  // the else branch.
			  int yk = jt.getSelectedRow();

			  par[0]=w_poduzece;
			  par[1]=w_nivo;
			  par[2]=w_skladiste;
			  par[3]=w_trgovina;
			  par[4]=w_godina;
			  par[5]=w_status;
			  par[6]="Mp45p01_3_2";
			  
			  
			  if (hr.obradex.util.Autorizacija.Autorizacija(par)==true) 
			  {
				try
				{
				  if(yk>-1)
				  {
					//**************************************************************
					par[6]=w_operater;
					par[7]=(jt.getValueAt(yk, 0)).toString();
					//**************************************************************
					  
										
					  
					w_samo_editor.w_nazcije.setText((jt.getValueAt(yk, 0)).toString());
					// Mp45p01_2 receives the context array and the editor's name field, and the
					// field already holds the chosen name.
					Mp45p01_2 myprg = new Mp45p01_2(par,w_samo_editor.w_nazcije);
					try {myprg.wait(100);} catch(Exception e1){}
					
					// doClick fires the wok button's listeners exactly as a user press would, so
					// the chosen list goes through without a second step.
					myprg.wok.doClick();
					
	     			// dispose raises windowClosed, not windowClosing, so neither closing listener
	     			// runs and the shared connection stays open for the editor.
	     			f2.setVisible(false);
	     			f2.dispose();
				    
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert(""));
			 
				  }
				  else
				  {
				    poruka.setForeground(Color.red);
				    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
				  }  
				}
				catch(Exception ep)
   			    {ep.printStackTrace();}
			  }
			  else
			  {
				hr.obradex.util.Fun.Greska(f1); // Nemate autorizaciju za korištenje programa.
			  }
	       }            
	    }
	 });    
	    
	 // Resizing is turned off so that column 0 keeps its preferred width of 500 inside the
	 // 515-pixel frame, and a horizontal scrollbar appears if the frame is narrowed.
	 jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	 jt.setColumnSelectionAllowed(false);
	     
	 JScrollPane jsp = new JScrollPane(jt);

	 getContentPane().add(jsp, BorderLayout.CENTER);
	 getContentPane().setBounds(75,90,800,800); 
	 //***************************************************************************************************************************
	 Font pomfont = new Font("Dialog", Font.BOLD, 15); 
	 
	 jt.getTableHeader().setFont(pomfont);
	 
	 // One multi-line header renderer is shared by all columns, and the loop covers each column
	 // the model created.
	 MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
	 Enumeration enum1 = jt.getColumnModel().getColumns();
	 while (enum1.hasMoreElements())
	 {
	    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	 }
	 
	 
	 
	 jt.getColumnModel().getColumn(0).setPreferredWidth(500);

	 
   	 // Despite its name, this renderer aligns the name column to the left.
   	 DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
       
     renderer_right.setHorizontalAlignment( SwingConstants.LEFT );
      
     TableColumn namecol = jt.getColumnModel().getColumn(0);
       
     namecol.setCellRenderer(renderer_right);
     
     
	 //***************************************************************************************************************************
     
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
	 
	 
	 
	    
	 //****************************************************************************************************
	 JB_dodavanje.addActionListener(new ActionListener()
	  {
				public void actionPerformed(final ActionEvent evt)
				{	 
				  // Seven slots are enough here because this action never sets par[7].
				  String[] par = new String[7];
				  
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]="Mp45p01_3_1";
				  
				  
				  if (hr.obradex.util.Autorizacija.Autorizacija(par)==true) 
				  {
					try
					{
					  // Once authorization has passed, this action only swaps in the operator and
					  // clears the message.
					  par[6]=w_operater;
					  	
						
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(""));
				 
					}
					catch(Exception ep)
				    {ep.printStackTrace();}
				  }
				  else
				  {
					hr.obradex.util.Fun.Greska(f1); // Nemate autorizaciju za korištenje programa.
				  }
	 		}
	  });
	  //****************************************************************************************************
	     
	     
	  //****************************************************************************************************
	  JB_ispravak.addActionListener(new ActionListener()
	  {
				public void actionPerformed(final ActionEvent evt)
				{	 
				  // The row is read before authorization, so the selection at the moment of the
				  // click is what gets used.
				  int yk = jt.getSelectedRow();
					  
				  //**************************************************************************************************
				  
				  String[] par = {"", "", "", "", "", "", "", "", "", ""};
				  
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]="Mp45p01_3_2";
				  
				  
				  if (hr.obradex.util.Autorizacija.Autorizacija(par)==true) 
				  {
					try
					{
					  if(yk>-1)
					  {
						//**************************************************************
						par[6]=w_operater;
						// The name in column 0 is the key that Mp45p01_2 receives in par[7].
						par[7]=(jt.getValueAt(yk, 0)).toString();
						//**************************************************************
											
					    w_samo_editor.w_nazcije.setText((jt.getValueAt(yk, 0)).toString());
					  	Mp45p01_2 myprg = new Mp45p01_2(par,w_samo_editor.w_nazcije);
					  	try {myprg.wait(100);} catch(Exception e){}
					  	
		     			myprg.wok.doClick();
		     			
		     			// The window closes right after the editor is started, so a later change
		     			// of list means opening this window again.
		     			f2.setVisible(false);
		     			f2.dispose();
					    
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(""));
				 
					  }
					  else
					  {
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Selektiraj stavku za ispravak"));
					  }  
					}
					catch(Exception ep)
				    {ep.printStackTrace();}
				  }
				  else
				  {
					hr.obradex.util.Fun.Greska(f1); // Nemate autorizaciju za korištenje programa.
				  }
	 		}
	  });
	  //****************************************************************************************************
	     
	     
	  //****************************************************************************************************
	  JB_brisi.addActionListener(new ActionListener()
	  {
				public void actionPerformed(final ActionEvent evt)
				{	 
				  int yk = jt.getSelectedRow();
						    
				  //**************************************************************************************************
					  
				  String[] par = {"", "", "", "", "", "", "", "", "", ""};
				  
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  // The delete action checks authorization under its own code, Mp45p01_3_3, apart
				  // from the code used for editing.
				  par[6]="Mp45p01_3_3";
				  
				  
				  if (hr.obradex.util.Autorizacija.Autorizacija(par)==true) 
				  {
					try
					{
					  if(yk>-1)
					  {
						//**************************************************************
						par[6]=w_operater;
						// brisi reads the price-list name to delete from par[7].
						par[7]=(jt.getValueAt(yk, 0)).toString();
						//**************************************************************
			    			  
						if( hr.obradex.util.Fun.DaNeDialog(null, "Jeste li sigurni da stvarno želite brisati listu ?? \nNastaviti?") )
						{
                          brisi(par);
						  
						  // After a delete the list is read again from the database rather than
						  // having the row removed from the model.
						  pomrefresh();
						  
						}
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert(""));
					  }
					  else
					  {
					    poruka.setForeground(Color.red);
					    poruka.setText(Fun.Convert("Selektiraj stavku za brisanje"));
					  }  
					}
					catch(Exception ep)
				    {ep.printStackTrace();}
				  }
				  else
				  {
					hr.obradex.util.Fun.Greska(f1); // Nemate autorizaciju za korištenje programa.
				  }
	 		}
      });
	  //****************************************************************************************************
	     
	  //****************************************************************************************************    
	  JB_stampa.addActionListener(new ActionListener()
	  {
			public void actionPerformed(final ActionEvent evt)
			{	 
				  String[] par = {"", "", "", "", "", "", "", "", "", ""};
				  
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]="Mp45p01_3_5";
				  
				  
				  if (hr.obradex.util.Autorizacija.Autorizacija(par)==true) 
				  {
					try
					{
					  par[6]=w_operater;
					  // par[7] is set to "0" for this action instead of a selected name.
					  par[7]="0";
						
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(""));
				 
					}
					catch(Exception ep)
				    {ep.printStackTrace();}
				  }
				  else
				  {
					hr.obradex.util.Fun.Greska(f1); // Nemate autorizaciju za korištenje programa.
				  }
	 		}
	  });
	  //****************************************************************************************************
	        
	 	        
	  //****************************************************************************************************
	  JB_trazi.addActionListener(new ActionListener()
	  {
				public void actionPerformed(final ActionEvent evt)
				{	 
				  String[] par = new String[7];
				  
				  par[0]=w_poduzece;
				  par[1]=w_nivo;
				  par[2]=w_skladiste;
				  par[3]=w_trgovina;
				  par[4]=w_godina;
				  par[5]=w_status;
				  par[6]="Mp45p01_3_6";
				  
				  
				  if (hr.obradex.util.Autorizacija.Autorizacija(par)==true) 
				  {
					try
					{
	 
										  
					  poruka.setForeground(Color.red);
					  poruka.setText(Fun.Convert(""));
				 
					}
					catch(Exception ep)
				    {ep.printStackTrace();}
				  }
				  else
				  {
					hr.obradex.util.Fun.Greska(f1); // Nemate autorizaciju za korištenje programa.
				  }
	 		}
	  });
	  //****************************************************************************************************
	        
	    
		
	  //****************************************************************************************************
	  JB_refres.addActionListener(new ActionListener()
	  {
	    	public void actionPerformed(final ActionEvent evt)
			{	 
			  // Refresh runs without an Autorizacija check.
			  pomrefresh();
	    	}
	  });
	  //****************************************************************************************************
	    
	  //****************************************************************************************************
	  JB_help.addActionListener(new ActionListener()
	  {
	    	public void actionPerformed(final ActionEvent evt)
			{	
				 String[] ppp = new String[1];
				 
				 // The help file path is built as helpDirectory, a slash, then w_prghelp plus
				 // ".pdf". With the setting missing this gives "N/A/Mp45p01_3.pdf".
				 ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				
				 try {Fun.run(ppp);}
			     catch(Exception e){e.printStackTrace();}
	    	}
	  });
	  //****************************************************************************************************
	      
  	  	
	  //****************************************************************************************************
	  poruka = new JLabel(" ");
	  poruka.setHorizontalAlignment(SwingConstants.CENTER);
	  poruka.setForeground(Color.red);
	  poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	    
	  JPanel p1 = new JPanel();
	  // JPanel's default FlowLayout ignores the BorderLayout constraint and simply centres the
	  // label in a row.
	  p1.add(poruka,BorderLayout.CENTER);
	    			    
	  JPanel p = new JPanel();
	  // Only these four buttons are placed on the window. Dodavanje, Štampa and Traži are created
	  // and wired but are not added to any panel.
	  p.add(JB_ispravak,BorderLayout.CENTER);
	  p.add(JB_brisi,BorderLayout.CENTER);
	  p.add(JB_refres,BorderLayout.CENTER);
	  p.add(JB_help,BorderLayout.CENTER);

	  Container contentPane = getContentPane();        
	    
	  // Adding jsp a second time moves it from CENTER to NORTH, which leaves CENTER free for the
	  // message panel.
	  contentPane.add(jsp,  BorderLayout.NORTH);
	  contentPane.add(p1,  BorderLayout.CENTER);
	  contentPane.add(p,  BorderLayout.SOUTH);
      
      addWindowListener(new java.awt.event.WindowAdapter()
             {
              public void windowClosing(WindowEvent e)
              {
              
                
 
              }
            });

	  
   }
  
  //-------------------------------
   	 
  static class DateRenderer extends DefaultTableCellRenderer
  {
	/**
	 * The pattern prints day.month.year with two-digit day and month and a four-digit year.
	 */
	DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
    
	public DateRenderer() { super(); }
        
    
	public void setValue(Object value) 
    {
	   if (formatter==null) {
	     formatter  = DateFormat.getDateInstance(); 
	     setHorizontalAlignment( SwingConstants.RIGHT ); 
	   }
	   // A null cell value shows as empty text, and any other value goes through formatter, which
	   // may throw on a value that is not a date or number.
	   setText((value==null) ? "" : formatter.format(value));
	   setHorizontalAlignment( SwingConstants.RIGHT );
	}
  }
			
	//--------------------------------------------------
	 public static Vector getFileStats() 
	 {
	 	try
	 	{
	 	     // The query returns each distinct price-list name for the current company once,
	 	     // sorted by the first and only column.
	 	     String sql = 
	 	    		      " select    distinct(t1.nazcije)   from tcjenik t1 where         t1.poduzece =  ? order by 1 ";
	 	     
	 	     // The query runs on the static con, so main must have connected first, and with a
	 	     // null connection the catch below returns null.
	 	     PreparedStatement stmt_read=con.prepareStatement(sql) ;
	 	     stmt_read.setString(1, w_poduzece);
	 	     	 	     	 	     
	 	     ResultSet rs = stmt_read.executeQuery();
	 	     
	 	     Vector results = new Vector();
	 	     Vector red=null;
	 	    
	 	    while (rs.next())
	 	    {
	 	         // Each row is a one-element Vector that matches the single header in vnames.
	 	         red = new Vector();
	 	         red.add(rs.getString(1));
	 	         
	 	         results.add(red);
	 	    }
	 	    
	 	     rs.close();
	 	     
	 	     stmt_read.close();
	 	    
	 	     return results; 
	 	} 
	 	 catch(Exception sqle)
	     {
	        sqle.printStackTrace();
	        System.out.println(sqle.getMessage());
	        // Callers get null instead of an empty Vector when the query fails.
	        return null;
	     }
	 }
	 
	 //--------------------------------------------------
	 public static void pomrefresh()
	 {
	    //**************************************************    
		String[] par = new String[7];

		par[0]=w_poduzece;
		par[1]=w_nivo;
		par[2]=w_skladiste;
		par[3]=w_trgovina;
		par[4]=w_godina;
		par[5]=w_status;
		par[6]=w_operater;
	    //**************************************************    
	        
  	    Vector pom = getFileStats();
	    // setDataVector replaces all the rows in the shared model, and a null pom leaves it empty.
	    _model.setDataVector(pom, vnames);
			 
	    // setModel makes the table rebuild its columns from the model, which drops the header
	    // renderer, width and cell renderer set in the constructor. That is why the block below
	    // applies them again.
	    jt.setModel(_model);
			 
	    //***************************************************************************************************************************
		Font pomfont = new Font("Dialog", Font.BOLD, 15); 
				 
		jt.getTableHeader().setFont(pomfont);
				 
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();
		Enumeration enum1 = jt.getColumnModel().getColumns();
		while (enum1.hasMoreElements())
		{
		    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}
		    
		jt.getColumnModel().getColumn(0).setPreferredWidth(500);

			 	
	    DefaultTableCellRenderer renderer_right = new DefaultTableCellRenderer();
		       
		renderer_right.setHorizontalAlignment( SwingConstants.LEFT );
			      
		TableColumn namecol = jt.getColumnModel().getColumn(0);
			       
		namecol.setCellRenderer(renderer_right);
		  
		//***************************************************************************************************************************
	    
		poruka.setForeground(Color.red);
	    // Refresh also clears any pending message such as a selection prompt.
	    poruka.setText(Fun.Convert("")); 
	 }
	 
	//----------------------------------------------------------
	private boolean brisi(String[] args) 
	{   try 
		{
		   // The statement removes every tcjenik row for the company with the given name, so the
		   // whole price list goes and not a single line.
		   PreparedStatement stmt = con.prepareStatement("delete from tcjenik where                   poduzece = ? " + 
			   "             and  nazcije = ?");
		   stmt.setString(1, w_poduzece);
		   // args[7] must hold the name taken from the selected row, and a short array makes the
		   // catch below print the error.
		   stmt.setString(2, args[7]);

           stmt.executeUpdate();
            
		  
		   stmt.close();
	       
		} catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage()); }
	    
	    // The method returns true even when the delete failed, and its caller ignores the result.
	    return true;
	}	
	 
  //-------------------------------------------------------------------------------------------------------------

	public static  void  main(String[] args,Mp45p01    w_samo_editor)
    {
	  // args must have at least seven entries. This copy runs before the try, so a shorter array
	  // throws to the caller before any window appears.
	  w_poduzece= args[0];
	  w_nivo=args[1];
	  w_skladiste=args[2];
	  w_trgovina=args[3];
	  w_godina=args[4];
	  w_status=args[5];
	  w_operater= args[6];
	  
	  try 
      {   
       // inicijalizacija parametara
		  try {IniXml.IniXml();} catch(Exception ep){ep.printStackTrace();}
       //************************************************************************************
		 helpDirectory=  IniXml.opcije.get("helpDirectory","N/A");
		 // Each setting falls back to "N/A", so a failed IniXml load leads to a failed driver load
		 // or connection rather than an exception here.
		 databaseDirectory=  IniXml.opcije.get("databaseDirectory","N/A");
		 pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
		 acrobatpath=IniXml.opcije.get("acrobatpath","N/A");

		 dbDriver=IniXml.opcije.get("dbDriver","N/A");
		 dbUrl=IniXml.opcije.get("dbUrl","N/A");
		 dbUser=IniXml.opcije.get("dbUser","N/A");
		 dbPassword=IniXml.opcije.get("dbPassword","N/A");
	    
      
        try 
        {
          String databaseDriverName = dbDriver;

          // Loading the driver class registers it with DriverManager before getConnection looks up
          // a driver for dbUrl.
          Class.forName(databaseDriverName).newInstance();
          //**************************************************************************************
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
          //**************************************************************************************
        } catch(Exception sqle){sqle.printStackTrace();System.out.println(sqle.getMessage());}
      
        // Construction still goes ahead when the connection failed, and getFileStats then returns
        // null, so the window opens with an empty list.
        Mp45p01_3 tf = new Mp45p01_3(w_samo_editor);
        
        // This second closing listener also closes con, on top of the one the constructor added.
        tf.addWindowListener(new WindowAdapter()
        {
        	public void windowClosing(WindowEvent e)
        	{
                try
                {
                  con.close();
                }
                catch(Exception sqle)
                {
                  sqle.printStackTrace();
                  System.out.println(sqle.getMessage());
                }
        	}
        });
        
        // main returns as soon as the window is shown, and from then on the window's listeners do
        // all the work.
        tf.setVisible(true);
      }
	  catch (Exception e) {e.printStackTrace();System.out.println("Error in main");}
    }
		  
}
//***********************************
