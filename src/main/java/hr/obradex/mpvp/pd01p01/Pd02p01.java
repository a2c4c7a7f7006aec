/*
 * Shows, in a Swing window, the date-from and date-to pairs stored in table tpdv for one company,
 * and opens other screens that add, edit, delete, print or create those entries. The constructor
 * takes seven positional arguments as its working context, reads settings through IniXml, and
 * opens one JDBC connection in con that the listing, the print-form check and the close handler
 * all share. getFileStats turns the query result into table rows, and pomrefresh reloads them into
 * the table after changes made elsewhere. Each button packs the context, the operator and, where
 * needed, the selected row's two dates into a String array for the screen it opens.
 */
package hr.obradex.mpvp.pd01p01;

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
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class Pd02p01  extends MyJFrame 
 
       { 
       /**
        * Base name of the help PDF; the help button appends ".pdf" to it under helpDirectory.
        */
       public  String w_prghelp ="Pd02p01";
         public String helpDirectory ="";
         public String databaseDirectory = "";
         public String  sNameOfPdf ="";
         public String acrobatpath ="";
         public String pdfDirectory ="";
         public String dbDriver ="";
         public String dbUrl    ="";
         public String dbUser   ="";
         public String dbPassword="";
         public   Connection con;
         /**
          * Row count from the last count query; getFileStats uses it as the upper limit of its
          * read loop.
          */
         public int wbrojac=0;
         protected JLabel poruka;
         public String  w_poduzece              ="0";
         public String  w_nivo             ="0";
         public String  w_skladiste             ="0";
         public String  w_trgovina       ="0";
         public String  w_godina             ="0";
         public String  w_status             ="0";
         public String  w_operater             ="";
      	 /**
      	  * Set from Fun.GetChk after the connection opens; the print button uses a value of 1 to
      	  * choose Pd01p04 and any other value to choose Pd01p04_23.
      	  */
      	 public int dali_stari_obrazac=0;

     Pd02p01 frame;
     public JTable jt;
     /**
      * Only used once pomrefresh runs; the table built in the constructor gets its own model from
      * the JTable(Vector, Vector) constructor.
      */
     public DefaultTableModel _model = new DefaultTableModel();
     /**
      * Column headers kept as a field so pomrefresh can pass the same names to setDataVector.
      */
     public Vector vnames;

   
       public Pd02p01(String[] args){
       super.setTitle("PDV obrazac");
        frame=this;
        setSize(425,500);
	Fun.center(this);
	
       // args needs at least seven entries, taken in order as company, level, warehouse, store,
       // year, status and operator; a shorter array throws here.
       w_poduzece              =args[0];
       w_nivo             =args[1];
       w_skladiste          =args[2];
       w_trgovina        =args[3];
       w_godina              =args[4];
       w_status              =args[5];
       w_operater             =args[6] ;
    
       // A failed settings load is only printed, so the lookups below still run and return
       // whatever the option store gives, with "N/A" passed as the fallback.
       try{
       	IniXml.IniXml();
       }
       catch  (Exception ep) 
			{ep.printStackTrace();
       }
    
	helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
	databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
	pdfDirectory= IniXml.opcije.get("pdfDirectory","N/A");
        acrobatpath= IniXml.opcije.get("acrobatpath","N/A");
	dbDriver= IniXml.opcije.get("dbDriver","N/A");
	dbUrl= IniXml.opcije.get("dbUrl","N/A");
	dbUser= IniXml.opcije.get("dbUser","N/A");
	dbPassword= IniXml.opcije.get("dbPassword","N/A");

      // Any driver or connection failure is rethrown as a RuntimeException, so construction stops
      // and main prints the error instead of showing a window.
      try 
	{
  	String databaseDriverName= dbDriver;
	Class.forName(databaseDriverName).newInstance();
    	con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
     	} 
	catch (Exception sqle) 
	{
     	sqle.printStackTrace();
     	System.out.println(sqle.getMessage());
     	throw new RuntimeException(sqle);
	}


   	  // Needs the open connection, so it has to come after the connection block.
   	  dali_stari_obrazac=Fun.GetChk(con,w_poduzece,"Pd01p01",2);
   
       // Closes the shared connection when the window is closing; a failing close is silently
       // ignored.
       addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e){
					  try{
					  con.close();
					  }
					  catch (Exception  e1) {}
			}
		});



	// Rows are loaded with the first argument as the company, the same value stored in w_poduzece.
	Vector stats = getFileStats(args[0]);
	vnames =new Vector();
	vnames.add(Fun.Convert("Od datuma"));
	vnames.add(Fun.Convert("Do datuma"));
	


	jt=new JTable(stats,vnames);
	jt.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
        jt.setColumnSelectionAllowed(false); 		
	JScrollPane jsp = new JScrollPane(jt);
        getContentPane().add(jsp, BorderLayout.CENTER);
        getContentPane().setBounds(75,90,800,800);


	Font pomfont = new Font("Dialog", Font.BOLD, 15);
	jt.getTableHeader().setFont(pomfont);




	jt.getColumnModel().getColumn(0).setPreferredWidth(150);
	jt.getColumnModel().getColumn(1).setPreferredWidth(150);


	// Right-aligns both date columns with one shared renderer; pomrefresh repeats these steps.
	TableColumn namecol = jt.getColumnModel().getColumn(0);
	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();  
	renderer.setHorizontalAlignment( SwingConstants.RIGHT );
	namecol.setCellRenderer(renderer);
	TableColumn namecol1 = jt.getColumnModel().getColumn(0);
	namecol1.setCellRenderer(renderer);
	TableColumn namecol3 = jt.getColumnModel().getColumn(1);
	namecol3.setCellRenderer(renderer);
      


      JButton JB_dodavanje  = new JButton("   Dodavanje   ");
      JB_dodavanje.setMnemonic(KeyEvent.VK_D);
      JButton JB_ispravak      = new JButton("     Ispravak    ");
      JB_ispravak.setMnemonic(KeyEvent.VK_I);
      JButton JB_brisi       = new JButton("     Brisanje     ");
      JB_brisi.setMnemonic(KeyEvent.VK_B);
      JButton JB_stampa    =  new JButton(Fun.Convert("     [tampa      ")); 
      JB_stampa.setMnemonic(KeyEvent.VK_P);  
      JButton JB_trazi     =  new JButton(Fun.Convert("        Tra`i        ")); 
      JB_trazi.setMnemonic(KeyEvent.VK_T);  
      JButton JB_refres    =  new JButton(Fun.Convert("      Osvije`i     ")); 
      JB_refres.setMnemonic(KeyEvent.VK_O);
      JButton JB_help=  new JButton(Fun.Convert("      Pomo}      ")); 
      JB_help.setMnemonic(KeyEvent.VK_H);
      JButton JB_kreiraj       = new JButton(Fun.Convert("       Kreiraj      "));
      JB_kreiraj.setMnemonic(KeyEvent.VK_R);


      // Opens Pd02p01_2 with no row selection; the date slots par[7] and par[8] stay empty.
      JB_dodavanje.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				String[] par = {"","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina ;
				par[5]=w_status;
				par[6]="Pd02p01_1"   ;
         try
              {
		
	      // Slot 6 is set to a literal above and then overwritten with the operator before every
	      // call, so the screens opened from here always get the operator in that position.
	      par[6]   =w_operater;
              par[7]="";
              par[8]="";
	      Pd02p01_2.main(par,frame);


	      // poruka is created later in the constructor, but these handlers only run after a click,
	      // by which time it exists.
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(" "));

          
               }
              
                  catch  (Exception ep) 
			      {ep.printStackTrace();
              }
                 
                 
              }
		});

      JB_ispravak.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				// getSelectedRow returns -1 when no row is selected, which leads to the prompt in
				// the else branch instead of opening the edit screen.
				int yk = jt.getSelectedRow();
				String[] par = 
			            {"","","","","","","","","","","","","","","",""};
				par[0]= w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina ;
				par[5]=w_status;
				par[6]="Pd02p01_1"   ;
         try
              {

                if ( yk > - 1 )
			        {

		         par[6]   =w_operater;
 		         // The dates passed on are the displayed strings in dd.mm.yyyy form, or the "  .
 		         // .    " placeholder, not the raw database values.
 		         par[7]   =jt.getValueAt(yk,0).toString();
 		         par[8]  =jt.getValueAt(yk,1).toString();
         	         par[9]=" ";
                         par[10]=" ";
                         par[11]="0";
			  Pd02p01_1.main(par,frame);


	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert(" "));

		        }
	        else
			{   
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Selektiraj stavku PDV-a za ispravak"));

			}
        
                  }
               catch  (Exception ep) {ep.printStackTrace();}
              
              }
		});

      // Same argument layout as the edit button, but it opens Pd01p05, which is handed the parent
      // frame.
      JB_brisi.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina ;
				par[5]=w_status;
				par[6]="Pd02p01"   ;
         try
              {

                if ( yk > - 1 )
			{
 		 par[6]   =w_operater;
 		 par[7]=jt.getValueAt(yk,0).toString();
 		 par[8]=jt.getValueAt(yk,1).toString();
         	 par[9]=" ";
                 par[10]=" ";
                 par[11]="0";
		      Pd01p05.main(par,frame);

	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));


		        }
	         else
			{   
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za brisanje"));

			}
        
                  }
               catch  (Exception ep) {ep.printStackTrace();}
              
              }
		});
		
      JB_stampa.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				int yk = jt.getSelectedRow();
				String[] par = {"","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina ;
				par[5]=w_status;
				par[6]="Pd02p01"   ;
         try
              {

                if ( yk > - 1 )
			{
 		 par[6]   =w_operater;
 		 par[7]=jt.getValueAt(yk,0).toString();
 		 par[8]=jt.getValueAt(yk,1).toString();
         	 par[9]=" ";
                 par[10]=" ";
                 par[11]="0";
                 
     	         // The choice of print class rests on the flag read once at startup, so a change
     	         // to that setting shows only after the window is reopened.
     	         if (dali_stari_obrazac==1)
       	            {hr.obradex.mpvp.pd01p01.Pd01p04.main(par);}
                 else
                    {hr.obradex.mpvp.pd01p01.Pd01p04_23.main(par);}

	       poruka.setForeground(Color.red);
	       poruka.setText(Fun.Convert(" "));


		        }
	         else
			{   
			   poruka.setForeground(Color.red);
			   poruka.setText(Fun.Convert("Selektiraj obra\u010dun PDV-a za \u0161tampu"));

			}
        
                  }
               catch  (Exception ep) {ep.printStackTrace();}
              
              }
		});
	
      // Reloads the rows from the database, for example after one of the child screens has changed
      // tpdv.
      JB_refres.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
                  pomrefresh();
              }
		});

      JB_help.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
                   // Builds one path, helpDirectory + "/Pd02p01.pdf", and hands it to Fun.run as a
                   // one-element array.
                   String[] ppp={helpDirectory+ "/"+ w_prghelp + ".pdf"};
                   try{hr.obradex.util.Fun.run(ppp) ;}
                      catch(Exception e1)
                      {e1.printStackTrace();}


                  }
		});


      // Opens Pd02p01_3 without needing a selected row; slots 7 and 8 are empty and 9 to 11 get
      // the same filler values as the edit button.
      JB_kreiraj.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
				String[] par = {"","","","","","","","","","","","","","","",""};
				par[0]=w_poduzece;
				par[1]=w_nivo;
				par[2]=w_skladiste;
				par[3]=w_trgovina;
				par[4]=w_godina ;
				par[5]=w_status;
				par[6]="Pd02p01"   ;
         try
              {

	 par[6]   =w_operater;
         par[7]="";
         par[8]="";
         par[9]=" ";
         par[10]=" ";
         par[11]="0";

	 Pd02p01_3.main(par,frame);


	 poruka.setForeground(Color.red);
	 poruka.setText(Fun.Convert(" "));

          
               }
              
                  catch  (Exception ep) 
			      {ep.printStackTrace();}
                 
                 
              }
		});
		
		
		// Status line under the table, where the handlers show red prompts and clear them with a
		// converted single space.
		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel p1 = new JPanel();
		p1.add(poruka,BorderLayout.CENTER);






      JPanel p=new JPanel();      
      p.add(JB_dodavanje,BorderLayout.CENTER); 
      p.add(JB_ispravak,BorderLayout.CENTER);
      p.add(JB_brisi,BorderLayout.CENTER); 
      p.add(JB_stampa,BorderLayout.CENTER);
      p.add(JB_refres,BorderLayout.CENTER);
      p.add(JB_help,BorderLayout.CENTER);
      p.add(JB_kreiraj,BorderLayout.CENTER);

      // The layout is replaced after the buttons are added, so the BorderLayout constraints passed
      // to add have no effect and the buttons stack vertically.
      BoxLayout leftBox=new BoxLayout(p,BoxLayout.Y_AXIS);
      p.setLayout(leftBox);
   
      Container contentPane = getContentPane();
      contentPane.add(p, BorderLayout.WEST);
      contentPane.add(p1, BorderLayout.SOUTH);
     
        


       addWindowListener(new WindowAdapter() {

		public void windowClosing(WindowEvent e)
               {
                 }

          });



       }


  /**
   * Counts the company's rows first, then reads up to that many from the ordered query, newest
   * datumod first, and builds one two-column row Vector per record; any exception is printed and
   * null is returned.
   */
  public Vector getFileStats(String w_poduzece) 
	{
		
      try
          { 	
	  String sql;
          sql= "select *   from tpdv  where poduzece =         " 
          + "?" + " order by poduzece,datumod desc ,datumdo ";

	  String sql_count;
          sql_count=" select count(*) from tpdv  where poduzece =         "
          + "?";
	  
	  PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setString(1, w_poduzece);
          ResultSet rs = stmt_read.executeQuery();
	  PreparedStatement stmt_count = con.prepareStatement(sql_count);
          stmt_count.setString(1, w_poduzece);
          ResultSet rs1 = stmt_count.executeQuery();
	  
          // The count query always returns one row, so next is not checked here.
          rs1.next();
          wbrojac=rs1.getInt(1);
          rs1.close();
          stmt_count.close();

          Vector results   = new Vector();

 
           Vector red=null; 
	   int i=0;
         for ( i=0;i<wbrojac ;i++) 
         {
          // Stops early if the read query returns fewer rows than the count, as can happen when
          // rows are deleted between the two queries.
          if ( ! rs.next() )
	  {
            break; 
            }
            
		red = new Vector();
		// dates come as yyyy-mm-dd and are shown as dd.mm.yyyy
		try
		   {
		   String ddd=rs.getString("datumod");
		   // substring(8) keeps everything from index 8 on, so a value longer than ten characters
		   // carries its extra text into the day part.
		   String dday=ddd.substring(8);   
		   String dmonth=ddd.substring(5,7);   
		   String dyear=ddd.substring(0,4);   
		   String novi_datum=dday+"."+dmonth+"."+dyear ;
                   red.add(novi_datum);
		   ddd=rs.getString("datumdo");
		   dday=ddd.substring(8);   
		   dmonth=ddd.substring(5,7);   
		   dyear=ddd.substring(0,4);   
		   novi_datum=dday+"."+dmonth+"."+dyear ;
                   red.add(novi_datum);

		   }
		catch  (Exception sqlf) 
			{ 
                   red.add("  .  .    ");
                   red.add("  .  .    ");
		 }
                 results.add(red);

          }
          
                

	  rs.close();
          stmt_read.close();

	  return   results;

        }
        catch  (Exception sqle) 
	{
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
	 return null;
        }  

	}

  /**
   * Setting the model rebuilds the table's columns, which drops the earlier widths and renderers,
   * so they are applied again below.
   */
  public void pomrefresh()
	
   {


    // Uses w_poduzece, which the constructor filled from the same first argument used for the
    // initial load.
    Vector pom = getFileStats(w_poduzece );
    _model.setDataVector(pom,vnames);
    jt.setModel(_model);

    	jt.getColumnModel().getColumn(0).setPreferredWidth(150);
	jt.getColumnModel().getColumn(1).setPreferredWidth(150);


	TableColumn namecol = jt.getColumnModel().getColumn(0);
	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();  
	renderer.setHorizontalAlignment( SwingConstants.RIGHT );
	namecol.setCellRenderer(renderer);
	TableColumn namecol1 = jt.getColumnModel().getColumn(0);
	namecol1.setCellRenderer(renderer);
	TableColumn namecol3 = jt.getColumnModel().getColumn(1);
	namecol3.setCellRenderer(renderer);
      
      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert(" "));
    
	}  


/**
 * Builds and shows the window; a failure during construction, such as a failed database
 * connection, is printed here and no window is shown.
 */
public static void main(String[] args){
		try {
	    Pd02p01 tf = new Pd02p01(args);
            tf.setVisible(true);
        }
        catch  (Exception e) {
            e.printStackTrace();
	    System.out.println("Error in main");
        }
    }
}
